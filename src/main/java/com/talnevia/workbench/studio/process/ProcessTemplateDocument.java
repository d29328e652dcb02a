/*
 * Keeps a process design as an ordered list of node and link figures, and moves it to and from a
 * Workflow XML file. Editing code creates nodes through the newXxx methods, which all draw IDs
 * from one counter. It creates links through newLink, which checks the ports and records the
 * target ID on the source node. Saving runs nodeCheck and isComplete, and storeXML then builds a
 * DOM holding the header, variables, mappings, exceptions and one element per node. Loading parses
 * a file, turns each known node tag into a node keyed by ID in dataSet, and createLinks then
 * redraws links from each node's stored next IDs. loadStatusXML takes the same path but first sets
 * statusData, which chooses node shapes and builds tooltips.
 */
package com.talnevia.workbench.studio.process;

import com.peldetia.platform.coreservice.util.CCBContainer;
import com.peldetia.platform.logger.BPMSLogger;
import com.peldetia.platform.util.CCBAttributesDAO;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionCategoryData;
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
import com.talnevia.workbench.studio.standard.EBPACPen;
import com.talnevia.workbench.studio.standard.NodeFlowLink;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateComponentFlow;
import com.talnevia.workbench.studio.standard.TemplateConnector;
import com.talnevia.workbench.studio.standard.TemplateDocument;
import com.talnevia.workbench.studio.standard.TemplateDocumentEvent;
import com.talnevia.workbench.studio.standard.TemplateViewArea;
import com.talnevia.workbench.studio.tree.CacheRowSetMappingTreeNode;
import com.talnevia.workbench.studio.tree.ContainerMappingTreeNode;
import com.talnevia.workbench.studio.tree.ExceptionTreeNode;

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
 * The document model of a process design. It creates nodes and links, checks the design, writes it
 * out as a <Workflow> XML file and rebuilds nodes and links from such a file. It also loads status
 * data and adds status tooltips to the nodes.
 */
public class ProcessTemplateDocument extends TemplateDocument implements ProcessDocument {
    
    /**
     * Codes stored in errorMessage by nodeCheck and isComplete. storeXML maps them to the Design
     * Error dialog text.
     */
    private static final int ISCOMPLETE = 0;    // error code
    /**
     * nodeCheck sets this when neither the StartNode count nor the BeginNode count is exactly one.
     * storeXML then shows the message asking for one Start node, even when the problem lies with
     * the Begin nodes.
     */
    private static final int STARTCHECK = 1;
    /**
     * nodeCheck sets this when the design has no DoneNode and no EndNode. It is only reached after
     * the start rule has passed, so a design that breaks both rules reports STARTCHECK.
     */
    private static final int DONECHECK = 2;
    
    /**
     * These hints differ from the 6 and 8 that fireUpdate treats specially, so firing either one
     * marks the document modified.
     */
    public static final int NAME_CHANGED = 65536;
    /**
     * setLocation fires this with the old path as the previous value. Because it is not 6 or 8,
     * fireUpdate marks the document modified whenever the location changes, even though no node
     * changed.
     */
    private static final int LOCATION_CHANGED = 65537;
    
    /**
     * This starts as an empty string rather than null, so setName can call equals on the current
     * name the first time it runs.
     */
    private String myName = "";
    /**
     * This starts empty. updateLocationModifiable treats the empty value as writable, so a
     * document that has never been given a path stays editable.
     */
    private String myLocation = "";
    /**
     * This is appended to the resource key "defaultXML" when loadFromXML is asked for the default
     * template. For example, an application value of "A" reads the resource named "defaultXMLA"
     * under the deployed directory.
     */
    private String application = "";
    /**
     * save and every load method put this between TemplateName and TemplateDefName. FilePath and
     * TemplateName are joined with no separator, so FilePath must already end with one for the
     * path to be valid.
     */
    protected String fileSeparator = SystemProperty.getFileSeparator();
    /**
     * This is the highest node or port ID issued or loaded so far. getNextNodeID always returns
     * one more than it.
     */
    private int myLastNodeID;
    /**
     * This starts true, so a new document is editable until updateLocationModifiable finds an
     * existing file at the location that cannot be written.
     */
    private boolean myIsLocationModifiable = true;
    /**
     * fireUpdate sets this to true for every hint except the two paper-related ones. In this class
     * it is only ever set to true, so clearing it after a save is left to whoever calls
     * setModified(false).
     */
    private boolean myIsModified;
    /**
     * This maps each loaded node's Integer ID to the node, and createLinks resolves next IDs
     * through it. Two nodes with the same ID both join the document, but the later one replaces
     * the earlier one in the map, so links can only reach the later one.
     */
    private HashMap dataSet;
    /**
     * This holds the DOM built by the most recent storeXML call. It is replaced on each save and
     * is written out only after the whole tree has been built.
     */
    private Document document;
    private Point p;
    /**
     * formLinks and formDecisionLinks keep the Integer IDs of join nodes whose first input already
     * has a link here. It is created once in the constructor and is not cleared by any load in
     * this class, so an ID recorded during one load stays recorded for later loads on the same
     * instance.
     */
    private Vector objVector;
    /**
     * Every ID issued or loaded is recorded here. The same Vector is passed to Break, Continue,
     * Splitter and SendJSP nodes through setIDList.
     */
    private Vector idList;
    /**
     * loadFromXML stores the caller's Vector here. storeXML takes its own parameter with the same
     * name, and that parameter hides this field inside storeXML.
     */
    private Vector variableList;
    /**
     * This stays -1 until a check fails. After that it keeps the code of the last failure.
     */
    private int errorMessage = -1;
    /**
     * checkPort sets this to a text naming the node ID of the first free port. storeXML appends it
     * to the ISCOMPLETE message, and it is read only for that code.
     */
    private String errorMessageString;
    /**
     * factory, builder, doc and rootElement hold the parser state of the last initialize call.
     * Each load replaces them, so they always describe the most recently loaded file.
     */
    private DocumentBuilderFactory factory;
    private DocumentBuilder builder;
    private Document doc;
    private Element rootElement;
    /**
     * This holds the direct children of the root element, whitespace text nodes included. Each
     * load method walks it looking for the nodes element and, in loadFromXML, the correlationVarId
     * element.
     */
    private NodeList list;
    /**
     * This stays null in design mode, and getShapeType then returns 0 for every node.
     * loadStatusXML sets it. loadFromXML does not reset it, so a design load after a status load
     * on the same instance still gets status shapes.
     */
    private List statusData;
    /**
     * This starts true. processCommonInfo sets it to false when an ID element has no text, and
     * nothing in this class sets it back, so loadFromXML keeps returning false for this instance
     * after that.
     */
    private boolean errorFreeXML = true;
    /**
     * This flag is static, so every instance in the JVM shares it. It is set by a
     * <disabled>yes</disabled> element and cleared when a TaskNode's <ID> is read and before each
     * node is read.
     */
    private static boolean isCommented = false;
    /**
     * loadFromXML stores the view area it is given here. The dialogs shown by statusMessage take
     * their owner frame from ProcessTemplateView instead.
     */
    private TemplateViewArea view;
    
    /**
     * loadFromXML sets this from the correlationVarId element. It stays null until a file
     * containing that element is loaded, and while it is null loadFromXML leaves the table's entry
     * untouched.
     */
    private String correlationVarId;
    
    /**
     * This logs the path of each parsed file and warns when formLinks meets a next ID that has no
     * node in dataSet.
     */
    BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.ProcessTemplateDocument");
    /**
     * application selects the default template resource in loadFromXML. dataSet stays null until a
     * load calls initialize.
     */
    public ProcessTemplateDocument(String application) {
        // objVector and idList must exist before any node is created or linked, because
        // getNextNodeID and the link builders append to them. dataSet, statusData and the parser
        // fields stay null until a load runs.
        this.application = application; 
        objVector = new Vector();
        idList = new Vector();
        p = new Point();
    }
    public String getName() {
        return myName;
    }
    
    /**
     * An update is fired only when the name actually changes.
     */
    public void setName(String newname) {
        // The old name is captured before the change so it can be passed to listeners as the
        // previous value.
        String oldName = getName();
        if (!oldName.equals(newname)) {
            myName = newname;
            // NAME_CHANGED is not one of the hints fireUpdate leaves alone, so renaming marks the
            // document modified as well as notifying the superclass.
            fireUpdate(NAME_CHANGED, 0,null,0,oldName);
        }
    }
    
    /**
     * The document can be edited only if the superclass allows it and the file at the location is
     * writable.
     */
    public boolean isModifiable() {
        return super.isModifiable() && isLocationModifiable();
    }
    
    private boolean isLocationModifiable() {
        return myIsLocationModifiable;
    }
    
    /**
     * An empty location, or a file that does not exist yet, counts as writable. MODIFIABLE_CHANGED is fired
     * only when the combined isModifiable value flips, with the old value passed as 1 or 0.
     */
    public void updateLocationModifiable() {
        // The location is assumed writable until an existing file proves otherwise. A path that
        // does not exist yet stays writable, so a new file can be saved there.
        boolean canwrite = true;
        if (!""
        .equals(getLocation())) {
            // The location is treated as a plain file path. A directory or a relative path is
            // checked the way java.io.File resolves it.
            File file = new File(getLocation());
            if (file.exists()) {
                if (!file.canWrite()) {
                    canwrite = false;
                }
            }
        }
        // Nothing happens when writability did not change, so repeated calls on the same path fire
        // no events.
        if (isLocationModifiable() != canwrite) {
            // The combined value is read before the field changes so that a real flip can be
            // detected. If the superclass already forbids edits, isModifiable is false both before
            // and after, and no event fires even though the location's writability changed.
            boolean oldIsModifiable = isModifiable();
            myIsLocationModifiable = canwrite;
            if (oldIsModifiable != isModifiable()) {
                // MODIFIABLE_CHANGED sends fireUpdate down its recoloring branch, which repaints
                // the paper grey or white and does not mark the document modified. The old value
                // is passed as 1 for editable and 0 for read-only.
                fireUpdate(TemplateDocumentEvent.MODIFIABLE_CHANGED,0,null,oldIsModifiable ? 1 : 0,null);
            }
        }
    }
    
    private String getLocation() {
        return myLocation;
    }
    
    /**
     * Listeners get LOCATION_CHANGED before writability is recomputed for the new path.
     */
    public void setLocation(String newloc) {
        String oldLocation = getLocation();
        if (!oldLocation.equals(newloc)) {
            // The field is set before the event so that updateLocationModifiable, which runs next,
            // checks the new path and not the old one.
            myLocation = newloc;
            fireUpdate(LOCATION_CHANGED,0,null,0,oldLocation);
            // Recomputing after the event lets a move to a read-only file turn the document
            // read-only, and a move back to a writable or new path make it editable again.
            updateLocationModifiable();
        }
    }
    
    /**
     * Read-only documents are drawn on grey paper (221, 221, 221) instead of white.
     */
    private void updatePaperColor() {
        // In this class only fireUpdate calls this, when it sees MODIFIABLE_CHANGED. It reads the
        // combined isModifiable value, so a document forbidden by the superclass is also drawn
        // grey.
        if (isModifiable()) {
            setPaperColor(Color.white);
        } else {
            setPaperColor(new Color(221, 221, 221));
        }
    }
    
    /**
     * Node IDs and port IDs come from this one counter, so the IDs of nodes in a document are not
     * consecutive. The counter is incremented before it is returned: with myLastNodeID at 7 the
     * caller gets 8, and 8 is recorded in idList.
     */
    public int getNextNodeID() {
        // Incrementing first means a fresh document issues 1 as its first ID, because myLastNodeID
        // starts at 0. After a load the counter is already at the highest loaded ID, so new IDs
        // continue above it.
        myLastNodeID++;
        // The ID is recorded before it is returned, so idList already holds every ID a caller can
        // see. Nodes given idList through setIDList see the new entry too, because they hold the
        // same Vector.
        idList.addElement(new Integer(myLastNodeID));
        return myLastNodeID;
    }
    
    public Vector getIDList(){
        // The field itself is returned, not a copy. Anything a caller adds or removes changes the
        // list that getNextNodeID and the Break, Continue, Splitter and SendJSP nodes share.
        return idList;
    }
    
    /**
     * Duplicates are not filtered. removeIDFromList takes out only the first matching occurrence.
     */
    private void addIDList(int id) {
        idList.addElement(new Integer(id));
    }
    
    public void removeIDFromList(int id) {
        // Vector.remove(Object) compares with equals, so an Integer with the same value matches.
        // When the ID is absent, the call returns false and changes nothing.
        idList.remove(new Integer(id));
    }
    
    /**
     * Saves the design to FilePath + TemplateName + separator + TemplateDefName + ".xml". An
     * exception from storeXML, also a failed design check, leads to the prompt that offers the
     * previous file content. Errors raised while
     * closing the streams are ignored.
     */
    public void save(Hashtable hashtable, Vector list,Vector mapList,Vector rowSet,Vector ccbList,Vector customColumn,Object[] exception) {
        // bis, bos and b are set only when a file already exists at the target path. The catch
        // block uses a non-null bis as its sign that there is old content to offer back.
        FileOutputStream fstream = null;
        FileOutputStream opstream = null;
        BufferedInputStream bis = null;        
        BufferedOutputStream bos = null;        
        byte[] b = null;
        try {
            // FilePath is joined to TemplateName with no separator, so FilePath must already end
            // with one. For example, FilePath "/work/", TemplateName "Orders" and TemplateDefName
            // "Main" give the path /work/Orders/Main.xml. mkdirs creates the Orders directory if
            // it is missing.
            File file = new File((String)hashtable.get("FilePath") + (String)hashtable.get("TemplateName"));
            // mkdirs returns false without throwing when the directory already exists, so its
            // result is not checked. A real failure to create the directory shows up later, when
            // the output stream cannot be opened.
            file.mkdirs();
            // This path is built the same way as the one used for fstream below, so the backup
            // read, the restore stream and the new output all point at the same file.
            String filpath = (String)hashtable.get("FilePath") + (String)hashtable.get("TemplateName") + fileSeparator + (String)hashtable.get("TemplateDefName") + ".xml";            
            File file1 = new File(filpath);
            if (file1.exists()){
                bis = new BufferedInputStream(new FileInputStream(filpath));
                // The buffer is sized from available(), and a single read fills it with the
                // current file content before any stream truncates the file.
                b = new byte[bis.available()];                
                bis.read(b,0,b.length);
                // Opening a FileOutputStream truncates the existing file. From this point on, the
                // previous content exists only in b, which is read just above.
                bos = new BufferedOutputStream(new FileOutputStream(filpath));    
            }
            // This second stream truncates the file again, and storeXML then writes the new
            // document into it.
            fstream = new FileOutputStream(new File( (String)hashtable.get("FilePath") + (String)hashtable.get("TemplateName") + fileSeparator + (String)hashtable.get("TemplateDefName") + ".xml"));
            // storeXML runs the design checks before it writes anything. If a check fails it
            // throws after the file has already been truncated, and this is why the catch block
            // offers to put the old bytes back.
            storeXML(fstream, hashtable, list,mapList,rowSet,ccbList,customColumn,exception);
        } catch (Exception x) {
            // The stack trace goes to standard error. The user sees only the confirm dialog below,
            // and only when an earlier file existed.
            x.printStackTrace();
            String str = "Error occured while saving the template definition.";
            try {
                String msg = "Error in the design.On saving will retrieve older version, otherwise file will be lost."+
                             "Do you want to save?";
                // Restoring is offered only when a previous file existed. In that case the old
                // bytes are written back through bos, which was opened on the same path.
                if (bis != null){
                    // A null parent gives the dialog no owner frame. It is modal, so save waits
                    // here for the answer before closing the streams.
                    int answer = JOptionPane.showConfirmDialog(null,msg," ",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                    // Answering No leaves the file as storeXML left it: empty when a check failed,
                    // or partly written when the failure happened during writing.
                    if(answer == JOptionPane.YES_OPTION) {
                        // bos was opened before fstream and has written nothing yet, so the old
                        // bytes go in starting at the beginning of the file.
                        bos.write(b,0,b.length);
                        bos.flush();
                        // These streams are closed here and again in finally. Closing an already
                        // closed file stream has no effect, so the second close is harmless.
                        bos.close();
                        bis.close();
                    }
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } finally {
            // The streams are closed in turn inside one try block. If one close throws, the closes
            // after it are skipped and the exception is dropped silently.
            try {
                if (fstream != null) {
                    fstream.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (bis != null) {
                    bis.close();
                }                
            } catch (Exception x) {
            }
        }
    }
    
    /**
     * New nodes take the next ID from the shared counter and are added at the tail of the
     * document. The true flag is the same drag flag that loading passes as false for nodes with a
     * non-zero shape.
     */
    public NodeInf newStartNode(String tempDefID) {        
        StartNode snode = new StartNode();        
        // initialize takes the freshly issued ID. Because getNextNodeID also records it in idList,
        // a node made here is already known to the Break, Continue and Splitter nodes that share
        // that list.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
       // addObjectAtTail puts the node last in document order. storeXML writes nodes in that
       // order, so the node is saved after every node that already exists.
       addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * The supplied node keeps the ID it already has; no new ID is taken.
     */
    public NodeInf newStartNode(String tempDefID,StartNode snode) {        
        // The node keeps whatever ID it already had, and that ID is not added to idList here. An
        // ID that came from elsewhere is therefore not tracked unless it was recorded when it was
        // issued.
        snode.setTempDefID(tempDefID);        
       addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newTransactionStartNode(String tempDefID) {        
        TransactionStartNode snode = new TransactionStartNode();        
        // Like the other factories, this takes exactly one ID from the shared counter and records
        // it in idList before the node is initialized.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newTransactionEndNode(String tempDefID) {        
        TransactionEndNode snode = new TransactionEndNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newBeginNode(String tempDefID) {        
        // nodeCheck accepts exactly one BeginNode in place of exactly one StartNode, so a design
        // can be saved with a BeginNode as its entry point.
        BeginNode snode = new BeginNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newEndNode(String tempDefID) {        
        // An EndNode satisfies the same nodeCheck rule as a DoneNode, which requires at least one
        // terminating node before storeXML will write.
        EndNode snode = new EndNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newBreakNode(String tempDefID) {        
        BreakNode snode = new BreakNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        // The node is given the document's shared idList.
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newBreakNode(String tempDefID,BreakNode snode) {        
        snode.setTempDefID(tempDefID);        
        // The document's own Vector is passed, the same object that getNextNodeID appends to. IDs
        // issued after this call are therefore also present in the list the node holds.
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newContinueNode(String tempDefID) {        
        ContinueNode snode = new ContinueNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        // Continue nodes receive the shared list in the same way as break nodes, both when created
        // here and when loaded by getContinueNode.
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newContinueNode(String tempDefID, ContinueNode snode) {        
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSwitchNode(String tempDefID) {        
        SwitchNode snode = new SwitchNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSendJSPNode(String tempDefID) {        
        SendJSPNode snode = new SendJSPNode(); 
        // This factory does not call setIDList, while the overload that takes an existing
        // SendJSPNode does. A node made here holds the shared idList only if something else hands
        // it over.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSendJSPNode(String tempDefID, SendJSPNode snode) {        
        snode.setTempDefID(tempDefID);   
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSwitchNode(String tempDefID, SendJSPNode snode) {        
        // The node passed in is added as it is. No ID is taken from the counter and setIDList is
        // not called.
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSwitchNode(String tempDefID, SwitchNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newTaskNode(String tempDefID){
        // A task made here takes one ID for the node. When a task is loaded, its actions are read
        // by processTaskActionInfo and not by processActionInfo.
        TaskNode snode = new TaskNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newResolutionNode(String id){
        // populateDataSet has no tag for resolution nodes, so in this class they come only from
        // these factories and are not rebuilt when a file is loaded.
        ResolutionNode snode = new ResolutionNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(id);        
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * An existing node passed in here gets three fresh IDs: one for the node, one for its input
     * port and one for its output port. For example, with myLastNodeID at 20 the node gets 21, the
     * input port 22 and the output port 23.
     */
    public NodeInf newResolutionNode(String tempDefID,ResolutionNode snode) {
        snode.setID(getNextNodeID());
        snode.getInputPort().setPortID(getNextNodeID());
        snode.getOutputPort().setPortID(getNextNodeID());
        
        // The node and both of its ports are renumbered before the template ID is set and the node
        // joins the document. The old IDs stay in idList, because only new entries are added.
        snode.setTempDefID(tempDefID);              
        addObjectAtTail(snode);        
        return snode;
    }
    
    /**
     * This does the same as the ResolutionNode overload. It takes three IDs from the shared
     * counter, one each for the node, the input port and the output port.
     */
    public NodeInf newTaskNode(String tempDefID, TaskNode snode) {
        snode.setID(getNextNodeID());
        snode.getInputPort().setPortID(getNextNodeID());
        snode.getOutputPort().setPortID(getNextNodeID());
        
        snode.setTempDefID(tempDefID);              
        addObjectAtTail(snode);        
        return snode;
    }
    
    public NodeInf newDoneNode(String tempDefID){
        // nodeCheck needs at least one Done or End node before storeXML will write, so a design
        // needs one of these to be saved.
        DoneNode snode = new DoneNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newDoneNode(String tempDefID, DoneNode snode) {        
        snode.setTempDefID(tempDefID); 
        // The supplied node keeps its own ID. Only the template definition ID is set before it is
        // added.
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newEventNode(String tempDefID){
        EventNode snode = new EventNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newEventNode(String tempDefID, EventNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newAndNode(String tempDefID){
        // When a file is read back, getJoinNode builds an AndNode from a join element whose and
        // child has the text true.
        AndNode snode = new AndNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newAndNode(String tempDefID, AndNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newOrNode(String tempDefID){
        // When a file is read back, getJoinNode builds an OrNode from a join element whose and
        // child has the text false.
        OrNode snode = new OrNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newOrNode(String tempDefID, OrNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newDecisionNode(String tempDefID){
        // A DecisionNode keeps two target lists. createNodeLink fills the true list through
        // setNextTrueID when a link leaves the true port, and fills the ordinary list through
        // setNextID otherwise.
        DecisionNode snode = new DecisionNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newDecisionNode(String tempDefID, DecisionNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newProcessNode(String tempDefID) {        
        // When the design is loaded again, getProcessNode rebuilds this node from a process
        // element and reads its common info and actions.
        ProcessNode snode = new ProcessNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
       addObjectAtTail(snode);
        return snode;
    }
    /**
     * The end node ID is recorded as this node's ID plus 1, so the matching LoopEndNode must be
     * created right after this node. No other getNextNodeID call may come in between. loopEndCheck
     * and loopBeginCheck find the pair by this offset of one, for example begin 14 with end 15.
     */
    public NodeInf newLoopBeginNode(String tempDefID) {        
        LoopBeginNode snode = new LoopBeginNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID); 
        // The predicted end ID is stored as text, the same form that processLoopBeginInfo later
        // reads from an endnodeid element when the design is loaded.
        snode.setEndNodeID(String.valueOf(snode.getID()+1));
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newLoopBeginNode(String tempDefID,LoopBeginNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newLoopEndNode(String tempDefID) {        
        LoopEndNode snode = new LoopEndNode();        
        // When this runs right after newLoopBeginNode, it takes the very next ID, which matches
        // the end ID that the begin node has already recorded.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newLoopEndNode(String tempDefID,LoopEndNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSplitterNode(String tempDefID) {        
        SplitterNode snode = new SplitterNode();        
        // The splitter gets one ID from the counter. Its type and condition rows are read by
        // processSplitterInfo only when a file is loaded.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newSplitterNode(String tempDefID, SplitterNode snode) {        
        snode.setTempDefID(tempDefID);  
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newConditionalJoinNode(String tempDefID) {        
        // checkLink lets links into a ConditionalJoinNode through even when its port is already
        // taken, so several sources can join here.
        ConditionalJoinNode snode = new ConditionalJoinNode();        
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newConditionalJoinNode(String tempDefID, ConditionalJoinNode snode) {        
        snode.setTempDefID(tempDefID);        
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConnectionNode(String tempDefID) {        
        ConnectorStart snode = new ConnectorStart();        
        // createLinks skips ConnectorStart nodes, so next IDs stored on a connector start are
        // saved but no link is drawn from them when the design is loaded.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
       addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConnectionNode(String tempDefID,ConnectorStart snode) {        
        snode.setTempDefID(tempDefID);        
       addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConnectorEndNode(String tempDefID) {        
        ConnectorEnd snode = new ConnectorEnd();        
        // connectorEndCheck later finds a connector end by the fifth character of its text, so
        // that character needs to differ between connector ends.
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);        
       addObjectAtTail(snode);
        return snode;
    }
    public NodeInf newConnectorEndNode(String tempDefID,ConnectorEnd snode) {        
        snode.setTempDefID(tempDefID);        
       addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * The link is added to the document before it is validated. A rejected link is only flagged
     * for removal here and stays in the document until something acts on that flag.
     */
    public NodeFlowLink newLink(TemplateConnector from, TemplateConnector to) {
        // The link is built with its two connectors and a black pen. It is added to the document
        // before validation, so observers of the document see it even if it is rejected.
        NodeFlowLink link = new NodeFlowLink(from, to);
        link.setPen(EBPACPen.black);
        addObjectAtTail(link);
        // Passing true stores the target ID on the source node. storeXML saves links only through
        // those stored next IDs, so this is the step that makes the connection survive a save.
        if (!createNodeLink(from, to, true))
            link.setRemove(true);
        return link;
    }
    
    /**
     * This adds a link without checkLink. Port free flags and the next IDs are left unchanged.
     */
    public NodeFlowLink newPrintLink(TemplateConnector from, TemplateConnector to) {
        NodeFlowLink link = new NodeFlowLink(from, to);
        link.setPen(EBPACPen.black);
        addObjectAtTail(link);
        return link;
    }
    
    /**
     * This is used while rebuilding links from XML. It passes false so that next IDs, which were
     * already read from the file, are not recorded a second time.
     */
    private NodeFlowLink newLink(TemplateConnector from, TemplateConnector to, boolean isDraw) {
        // isDraw is handed to the link's constructor. In this class, formLinks and
        // formDecisionLinks always pass false.
        NodeFlowLink link = new NodeFlowLink(from, to, isDraw);
        link.setPen(EBPACPen.black);
        addObjectAtTail(link);
        // false skips setNextID, because the source node already holds this target among the next
        // IDs being walked. Storing it again would duplicate the target in the node's list.
        if (!createNodeLink(from, to, false))
            link.setRemove(true);
        return link;
    }
    
    /**
     * This always returns false, so a caller can return its result directly as a rejected link.
     */
    public boolean violatedLinkRuleDisplay() {        
        // The dialog goes through statusMessage and is modal, so the caller resumes only after the
        // user closes it.
        String title    = "Link Connection violation";
        int messageType = JOptionPane.INFORMATION_MESSAGE;
        String message  = "This link is not possible";
        statusMessage(title,message,messageType);
        return false;
    }
    
    /**
     * A link is allowed only when the target port is free or the target node is a
     * ConditionalJoinNode. A direct link from a StartNode to a DoneNode is refused. On success
     * both ports are marked as taken, and a ConditionalJoinNode's port is marked taken as well.
     */
    private boolean checkLink(TemplateNodeConnector from, TemplateNodeConnector to) {
        // The ConditionalJoinNode test lets a target port that is already taken still accept links
        // when it belongs to a conditional join.
        if ( to.isFree() || (to.getNodeRef() instanceof ConditionalJoinNode) ) {
            // Only the pair StartNode to DoneNode is refused. For example, StartNode to EndNode
            // passes, and BeginNode to DoneNode passes.
            if ( ( (from.getNodeRef() instanceof StartNode) )
            && (to.getNodeRef() instanceof DoneNode) )
                return false;
            else {
                if ( checkJoin() )
                    return false;
                else {
                    // Both ports are marked taken only after every check has passed, so a refused
                    // link leaves the ports as they were. isComplete later treats any port that is
                    // still free as an unconnected node.
                    to.setFree(false);
                    from.setFree(false);
                    return true;
                }
            }
        }
        else if ( to.getNodeRef() instanceof ConditionalJoinNode ) {
            return true;
        }
        else
            return false;       
            
    }
    
    private boolean checkJoin() {
        return false;
        
    }
    
    /**
     * Both connectors must be TemplateNodeConnector instances. When state is true, the target is
     * recorded on the source node. From a DecisionNode's true port it goes through setNextTrueID;
     * in every other case it goes through setNextID.
     */
    private boolean createNodeLink(TemplateConnector from, TemplateConnector to, boolean state) {
        // The casts throw ClassCastException for any other connector type, and neither newLink
        // overload catches it.
        TemplateNodeConnector simplePortFrom = (TemplateNodeConnector)from;
        TemplateNodeConnector simplePortTo   = (TemplateNodeConnector)to;
        
        NodeInf nodeRefFrom = simplePortFrom.getNodeRef();
        NodeInf nodeRefTo   = simplePortTo.getNodeRef();
        
        if (checkLink(simplePortFrom, simplePortTo)) {
            if(state) {
                // Only a DecisionNode tells its ports apart. A link from its true port goes into
                // the true list, and a link from any other port goes into the ordinary next list.
                if(nodeRefFrom instanceof DecisionNode) {
                    if(simplePortFrom.isTruePort()) {
                        ((DecisionInf)nodeRefFrom).setNextTrueID(nodeRefTo.getID());
                    } else {
                        nodeRefFrom.setNextID(nodeRefTo.getID());
                    }
                } else {
                    nodeRefFrom.setNextID(nodeRefTo.getID());
                }
            }
            return true;
        } else {
            return false;
        }
    }
    
    public boolean isModified() {
        return myIsModified;
    }
    
    /**
     * The field is written only when the value changes, and no event is fired either way.
     */
    public void setModified(boolean b) {
        if (isModified() != b) {
            myIsModified = b;
        }
    }
    
    /**
     * MODIFIABLE_CHANGED is a change in modifiability: it only recolors the paper and does not mark the
     * document modified. PAPER_COLOR_CHANGED also leaves the modified flag alone. Every other hint marks the
     * document modified. All hints are then forwarded to the superclass.
     */
    public void fireUpdate(int hint, int flags, Object object, int prevInt, Object prevVal) {
        if (hint == TemplateDocumentEvent.MODIFIABLE_CHANGED) {
            updatePaperColor();
        } else if (hint != TemplateDocumentEvent.PAPER_COLOR_CHANGED) {
            setModified (true);
        }
        // The superclass receives every hint, including the two that did not mark the document
        // modified.
        super.fireUpdate(hint, flags, object, prevInt, prevVal);
    }
    
    /**
     * This returns null until loadStatusXML has run on this instance.
     */
    public List getStatusData() {
        return statusData;
    }
    
    public TemplateComponentFlow getFirstObjPos() {
        // These wrappers let callers walk the document objects in the same order that storeXML and
        // the design checks use.
        return super.getFirstObjectPos();
    }
    
    public TemplateComponent getObjAtPos(TemplateComponentFlow flow) {
        return super.getObjectAtPos(flow);
    }
    
    public TemplateComponentFlow getNextObjPosAtTop(TemplateComponentFlow flow) {
        return super.getNextObjectPosAtTop(flow);
    }
    
    /**
     * Every port a node has must be connected. The first free port stops the check, and its node
     * ID is put into errorMessageString.
     */
    private boolean isComplete() {
        
        // Each walk starts at the first object position and reads the next position before working
        // on the current object.
        TemplateComponentFlow pos = getFirstObjectPos();        
        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            // Advancing before the checks means an early return needs no extra step to keep the
            // walk consistent.
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf) {
                NodeInf nodeObj = (NodeInf) obj;
                TemplateNodeConnector port;
                // A node type with no input port returns null and is skipped here, so only ports
                // that exist are tested.
                if ((port = nodeObj.getInputPort())!=null) {
                    if (!checkPort(port))
                        return false;
                }
                if ((port = nodeObj.getOutputPort())!=null) {
                    if (!checkPort(port))
                        return false;
                }
                // Second ports are used elsewhere in this class by joins, through
                // getSecondInputPort, and by decisions, through getSecondOutputPort. A null second
                // port is skipped like any other missing port.
                if ((port = nodeObj.getSecondInputPort())!=null) {
                    if (!checkPort(port))
                        return false;
                }
                if ((port = nodeObj.getSecondOutputPort())!=null) {
                    if (!checkPort(port))
                        return false;
                }
            }
        }
        return true;
    }
    
    /**
     * A free port counts as an unconnected node, and the node's ID is reported in the message.
     */
    private boolean checkPort(TemplateNodeConnector port) {
        // Only the free flag is tested. checkLink clears it when a link is accepted, so a port
        // left free after editing fails the check.
        if (port.isFree()) {
            NodeInf node = port.getNodeRef();
            // For example, a free port on node 12 gives "Vacant Node present in Node id = 12", and
            // storeXML appends that to its incomplete-design message.
            errorMessageString = "Vacant Node present in Node id = " + node.getID();
            errorMessage = ISCOMPLETE;
            return false;
        }
        return true;
    }
    
    /**
     * The check passes when there is exactly one StartNode or exactly one BeginNode, and at least
     * one DoneNode or EndNode. For example, 2 Start and 0 Begin fails with STARTCHECK, 2 Start and
     * 1 Begin passes, and 1 Start with no Done or End fails with DONECHECK.
     */
    private boolean nodeCheck() {
        // All four kinds are counted in a single walk, so the rules below are applied to counts
        // taken over the whole document.
        int startNode = 0, doneNode = 0 , beginNode = 0 , endNode = 0;
        TemplateComponentFlow pos = getFirstObjectPos();
        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf) {
                NodeInf nodeObj = (NodeInf) obj;
                if (nodeObj instanceof StartNode)
                    startNode++;
                if(nodeObj instanceof DoneNode)
                    doneNode++ ;
                if(nodeObj instanceof BeginNode)
                    beginNode++ ;                
                if(nodeObj instanceof EndNode)
                    endNode++ ;                
            }
        }
        
        if(startNode != 1 && beginNode != 1) {
            errorMessage = STARTCHECK;
            return false;
        }
        else if(doneNode < 1 && endNode < 1) {
            errorMessage = DONECHECK;
            return false;
        }
        else
            return true;
        
    }
    
    /**
     * Validates the design and then builds the whole <Workflow> DOM in memory before writing any
     * bytes to outs. An exception while building or writing is printed and rethrown to save.
     */
    private void storeXML(OutputStream outs,Hashtable tempDetail,Vector variableList,Vector mapList,Vector rowSet,Vector ccbList,Vector customColumn,Object[] exception) throws Exception {
        // nodeCheck runs first. isComplete, which sets errorMessage to ISCOMPLETE on failure, only
        // runs when the node counts pass, so the dialog reports the first check that failed.
        if(nodeCheck() && isComplete()) {
            try {
                // The Crimson factory is created directly rather than through newInstance, so the
                // document it builds can be cast to Crimson's XmlDocument when it is written.
                DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
                DocumentBuilder builder = factory.newDocumentBuilder();
                // A new DOM replaces the one from any earlier save, so leftover elements from a
                // failed save cannot leak into this one.
                document =  builder.newDocument();
                //  Main Element - <Workflow>
                Element workflow = document.createElement("Workflow");
                // The version attributes are always written as 1.0 with build 0.
                workflow.setAttribute("major-version", "1");
                workflow.setAttribute("minor-version", "0");
                workflow.setAttribute("build-number", "0");
                document.appendChild(workflow);
                
                // These elements are written empty, with no content.
                Element workflowName = document.createElement("name");
                workflow.appendChild(workflowName);
                                
                Element workflowType = document.createElement("buildertype");
                // The header texts are taken straight from tempDetail. The keys buildertype,
                // TemplateID, TemplateName, TemplateDefID, TemplateDefName and correlationVarId
                // are read here.
                Text text = document.createTextNode((String)tempDetail.get("buildertype"));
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
                
                Element workflowIdExpression = document.createElement("idexpression");
                workflow.appendChild(workflowIdExpression);
                
                Element workflowActive = document.createElement("active");
                workflow.appendChild(workflowActive);
                
                Element templateid = document.createElement("templateid");
                Text templateidText = document.createTextNode((String)tempDetail.get("TemplateID"));
                templateid.appendChild(templateidText);                
                workflow.appendChild(templateid);
                
                Element templateName = document.createElement("templatename");
                Text templateNameText = document.createTextNode((String)tempDetail.get("TemplateName"));
                templateName.appendChild(templateNameText);
                workflow.appendChild(templateName);
                
                Element templatedefid = document.createElement("templatedefid");
                Text templatedefidText = document.createTextNode((String)tempDetail.get("TemplateDefID"));
                templatedefid.appendChild(templatedefidText);
                workflow.appendChild(templatedefid);
                
                Element templatedefName = document.createElement("templatedefname");
                Text templatedefNameText = document.createTextNode((String)tempDetail.get("TemplateDefName"));
                templatedefName.appendChild(templatedefNameText);
                workflow.appendChild(templatedefName);
                
                // Inside this block the local Element named correlationVarId hides the field of
                // the same name. The text written comes from tempDetail, not from the value read
                // at load time.
                Element correlationVarId = document.createElement("correlationVarId");
                Text correlationVarIdText = document.createTextNode((String)tempDetail.get("correlationVarId"));
                System.out.println("tempDetail.get(\"correlationVarId\") in Process Temp Document");
                correlationVarId.appendChild(correlationVarIdText);
                workflow.appendChild(correlationVarId);
                //  Main Element - <nodes>
                Element workflowNodes = document.createElement("nodes");
                workflow.appendChild(workflowNodes);
                
                //  Main Element - <variables>
                Element workflowVariables = document.createElement("variables");
                workflow.appendChild(workflowVariables);
                Element variableElement;
                Variable var;
                // A null list writes an empty <variables> element. Each Variable contributes its
                // name, type, mode, uitype, expression and notes.
                if(variableList != null) {
                    for(int i = 0; i < variableList.size(); i++){
                        variableElement = document.createElement("variable");
                        workflowVariables.appendChild(variableElement);
                        
                        // Every entry must be a Variable, or this cast throws and the save fails
                        // into the restore prompt.
                        var = (Variable)variableList.elementAt(i);
                        
                        Element name = document.createElement("name");
                        Text nameText = document.createTextNode(var.getName());
                        name.appendChild(nameText);
                        variableElement.appendChild(name);
                        
                        Element type = document.createElement("type");
                        Text typeText = document.createTextNode(var.getType());
                        type.appendChild(typeText);                        
                        variableElement.appendChild(type);
                        
                        Element in = document.createElement("mode");
                        Text inText = document.createTextNode(var.getMode());
                        in.appendChild(inText);
                        variableElement.appendChild(in);
                        
                        Element ui = document.createElement("uitype");
                        Text uiText = document.createTextNode(var.getUiType());
                        ui.appendChild(uiText);
                        variableElement.appendChild(ui);
                        
                        Element expression = document.createElement("expression");
                        Text expressionText = document.createTextNode(var.getExpression());
                        expression.appendChild(expressionText);
                        variableElement.appendChild(expression);
                        
                        Element notes = document.createElement("notes");
                        Text notesText = document.createTextNode(var.getNotes());
                        notes.appendChild(notesText);
                        variableElement.appendChild(notes);
                    }
                }
                
                //  Main Element - <variablemapping>
                Element varMap = document.createElement("variablemapping");
                workflow.appendChild(varMap);
                if(mapList != null) {
                    for(int j = 0; j < mapList.size(); j++) {
                        // Every entry must be a ContainerMappingTreeNode, and each row in its data
                        // must be a Vector of at least three Strings.
                        ContainerMappingTreeNode treeNode = (ContainerMappingTreeNode)mapList.elementAt(j);
                        Element name = document.createElement("name");
                        varMap.appendChild(name);
                        
                        Element value = document.createElement("value");
                        name.appendChild(value);
                        Text valueText = document.createTextNode(treeNode.getName());
                        value.appendChild(valueText);
                        
                        Vector temp = treeNode.getData();
                        for(int k=0; k < temp.size(); k++){
                            // Each inner Vector holds the variable name at index 0, the type at
                            // index 1 and the assigned name at index 2.
                            Vector inner = (Vector)temp.elementAt(k);                            
                            Element innerVar = document.createElement("innervariable");
                            name.appendChild(innerVar);
                            
                            Element varName = document.createElement("variablename");
                            innerVar.appendChild(varName);
                            
                            Text varNameValue = document.createTextNode((String)inner.elementAt(0));
                            varName.appendChild(varNameValue);
                            
                            Element type = document.createElement("type");
                            innerVar.appendChild(type);
                            
                            // The type is shortened case-insensitively: "Individual" becomes "I"
                            // and "CachedRowSet" becomes "C". Any other value is written
                            // unchanged.
                            String str = (String)inner.elementAt(1);
                            if ("Individual".equalsIgnoreCase(str))
                                str = "I";
                            else if ("CachedRowSet".equalsIgnoreCase(str))
                                str = "C";
                            
                            Text typeValue = document.createTextNode(str);
                            type.appendChild(typeValue);
                            
                            Element assignName = document.createElement("assignname");
                            innerVar.appendChild(assignName);
                            
                            Text assignNameValue = document.createTextNode((String)inner.elementAt(2));
                            assignName.appendChild(assignNameValue);
                        }
                    }
                }
                
                //  Main Element - <rowsetmapping>
                Element rowSetMap = document.createElement("rowsetmapping");
                workflow.appendChild(rowSetMap);
                if(rowSet != null) {
                    for(int j = 0; j < rowSet.size(); j++) {
                        // Every entry must be a CacheRowSetMappingTreeNode whose data rows hold
                        // three Strings.
                        CacheRowSetMappingTreeNode treeNode = (CacheRowSetMappingTreeNode)rowSet.elementAt(j);
                        Element name = document.createElement("name");
                        rowSetMap.appendChild(name);
                        
                        Element value = document.createElement("value");
                        name.appendChild(value);
                        Text valueText = document.createTextNode(treeNode.getName());
                        value.appendChild(valueText);
                        
                        Vector temp = treeNode.getData();
                        for(int k=0; k < temp.size(); k++){
                            // Each inner Vector holds the record number at index 0, the column
                            // name at index 1 and the assigned target at index 2.
                            Vector inner = (Vector)temp.elementAt(k);
                            
                            Element innerVar = document.createElement("innervariable");
                            name.appendChild(innerVar);
                            
                            Element recordName = document.createElement("recordno");
                            innerVar.appendChild(recordName);
                            
                            Text recordNameValue = document.createTextNode((String)inner.elementAt(0));
                            recordName.appendChild(recordNameValue);
                            
                            Element column = document.createElement("columnname");
                            innerVar.appendChild(column);                            
                            Text typeValue = document.createTextNode((String)inner.elementAt(1));
                            column.appendChild(typeValue);
                            
                            Element assignName = document.createElement("assignto");
                            innerVar.appendChild(assignName);
                            
                            Text assignNameValue = document.createTextNode((String)inner.elementAt(2));
                            assignName.appendChild(assignNameValue);
                        }
                    }
                }
                
                //  Main Element - <ccbmapping>
                Element ccbMap = document.createElement("ccbmapping");
                workflow.appendChild(ccbMap);
                if(ccbList != null) {
                    for(int j = 0; j < ccbList.size(); j++) {
                        // Every entry must be a CCBContainer. Its name goes into the value element
                        // and its attributes become three comma-joined lists.
                        CCBContainer ccbContainer = (CCBContainer)ccbList.elementAt(j);
                        
                        Element name = document.createElement("name");
                        ccbMap.appendChild(name);
                        
                        Element value = document.createElement("value");
                        Text nameText = document.createTextNode(ccbContainer.getName());
                        value.appendChild(nameText);
                        name.appendChild(value);
                        CCBAttributesDAO attr;
                        StringBuffer varName = new StringBuffer();
                        StringBuffer varType = new StringBuffer();
                        StringBuffer varLength = new StringBuffer();
                        // Attributes are looked up with Integer keys from 1 to size, so the
                        // container must be keyed from 1. The values are joined with commas and
                        // the last comma is cut off: names A and B give "A,B," and then "A,B".
                        for(int m = 1; m <= ccbContainer.size(); m++) {
                            // A missing key gives a null attribute, and the next line then throws,
                            // so the keys must run from 1 to size without gaps.
                            attr = (CCBAttributesDAO)ccbContainer.get(new Integer(m));
                            varName.append(attr.getDataName() + ',');
                            varType.append(attr.getDataType() + ',');
                            varLength.append(attr.getDataLength() + ',');
                        }
                        
                        // Each container needs at least one attribute. With none, lastIndexOf
                        // returns -1 and substring(0, -1) throws, which ends the save with an
                        // exception.
                        String varNameStr = varName.toString();
                        varNameStr = varNameStr.substring(0,varNameStr.lastIndexOf(","));
                        String varTypeStr = varType.toString();
                        varTypeStr = varTypeStr.substring(0,varTypeStr.lastIndexOf(","));                        
                        String varLengthStr = varLength.toString();
                        varLengthStr = varLengthStr.substring(0,varLengthStr.lastIndexOf(","));
                        
                        Element varNameElement = document.createElement("variablenames");
                        Text varNameText = document.createTextNode(varNameStr);
                        varNameElement.appendChild(varNameText);
                        name.appendChild(varNameElement);
                        
                        Element varTypeElement = document.createElement("variabletypes");
                        Text varTypeText = document.createTextNode(varTypeStr);
                        varTypeElement.appendChild(varTypeText);
                        name.appendChild(varTypeElement);
                        
                        Element varLengthElement = document.createElement("variableLength");                        
                        Text varLengthText = document.createTextNode(varLengthStr);
                        varLengthElement.appendChild(varLengthText);
                        name.appendChild(varLengthElement);                        
                    }
                }
                
                //  Main Element - <ormapping>
                Element orvarMap = document.createElement("ormapping");
                workflow.appendChild(orvarMap);
                //  Main Element - <custom>
                Element customMap = document.createElement("custom");
                workflow.appendChild(customMap);
                if(customColumn != null){
                    Vector temp = null;                    
                    for(int j = 0; j < customColumn.size(); j++){                        
                        // Each entry holds the column name at index 0 and the column value at
                        // index 1.
                        temp = (Vector)customColumn.elementAt(j);                        
                        // Each custom column becomes a customcolumn element holding columnname and
                        // columnvalue, in the order of the Vector.
                        Element name = document.createElement("customcolumn");                        
                        customMap.appendChild(name);
                        
                        Element columnNameElement = document.createElement("columnname");
                        Text nameText = document.createTextNode((String)temp.elementAt(0));
                        columnNameElement.appendChild(nameText);
                        name.appendChild(columnNameElement);
                        
                        Element value = document.createElement("columnvalue");
                        Text valText = document.createTextNode((String)temp.elementAt(1));
                        value.appendChild(valText);
                        name.appendChild(value);                        
                    }
                }
                
                //  Main Element - <exception>
                Element exceptionMap = document.createElement("exception");
                workflow.appendChild(exceptionMap);
                // When exception is not null it must hold at least two elements. Element 0 is a
                // Vector of ExceptionCategoryData and element 1 is a Vector of ExceptionTreeNode.
                // When it is null, an empty <exception> element is written.
                if(exception != null) {
                    Vector categorys = (Vector)exception[0];
                    Element categoryList = document.createElement("categorylist");
                    exceptionMap.appendChild(categoryList);
                    // Each category writes its id, name and exception text, in Vector order.
                    for(int i=0;i<categorys.size();i++){
                        ExceptionCategoryData data = (ExceptionCategoryData)categorys.elementAt(i);
                        Element categoryElement = document.createElement("category");
                        categoryList.appendChild(categoryElement);
                        
                        Element id = document.createElement("id");
                        Text idValue = document.createTextNode(data.getId());
                        id.appendChild(idValue);
                        categoryElement.appendChild(id);
                        
                        Element name = document.createElement("name");
                        Text nameValue = document.createTextNode(data.getName());
                        name.appendChild(nameValue);
                        categoryElement.appendChild(name);
                        
                        Element exceptionElement = document.createElement("exception");
                        Text exceptionValue = document.createTextNode(data.getException());
                        exceptionElement.appendChild(exceptionValue);
                        categoryElement.appendChild(exceptionElement);
                    }
                    
                    Vector handlers = (Vector)exception[1];
                    Element handlerList = document.createElement("handlerlist");
                    exceptionMap.appendChild(handlerList);
                    for(int j=0;j<handlers.size();j++){
                        // Handlers are written in Vector order, each with its name, default flag,
                        // category and then the commit and rollback blocks.
                        ExceptionTreeNode treeNode = (ExceptionTreeNode)handlers.elementAt(j);
                        Element handlerElement = document.createElement("handler");
                        handlerList.appendChild(handlerElement);
                        
                        Element name = document.createElement("name");
                        Text nameValue = document.createTextNode(treeNode.getName());
                        name.appendChild(nameValue);
                        handlerElement.appendChild(name);
                        
                        Element defaultException = document.createElement("default");
                        // The default flag is written as the text "true" or "false".
                        Text defaultValue = document.createTextNode(Boolean.valueOf(treeNode.isDefaultHandler()).toString());
                        defaultException.appendChild(defaultValue);
                        handlerElement.appendChild(defaultException);
                        
                        Element category = document.createElement("category");
                        Text categoryValue = document.createTextNode(treeNode.getCategoryString());
                        category.appendChild(categoryValue);
                        handlerElement.appendChild(category);
                        
                        // Each action serializes itself into <actions>, and <actiontype> follows
                        // the actions.
                        Element commitActions = document.createElement("commitactions");
                        handlerElement.appendChild(commitActions);
                        Element action = document.createElement("actions");
                        commitActions.appendChild(action);
                        
                        // A null action list still writes an empty actions element, followed by
                        // actiontype, so a handler always has both children.
                        Vector actions = treeNode.getCommitActions();
                        if(actions != null){
                            for(int i=0;i<actions.size();i++){
                                // Each action builds its own element with this same document, so
                                // the element can be appended without importing it.
                                action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
                            }
                        }
                        
                        Element actionType = document.createElement("actiontype");
                        Text actionTypeValue = document.createTextNode(treeNode.getCommitActionType());
                        actionType.appendChild(actionTypeValue);
                        commitActions.appendChild(actionType);
                        
                        Element rollbackActions = document.createElement("rollbackactions");
                        handlerElement.appendChild(rollbackActions);
                        Element action1 = document.createElement("actions");
                        rollbackActions.appendChild(action1);
                        
                        Vector actions1 = treeNode.getRollbackActions();                        
                        if(actions1 != null){
                            for(int i=0;i<actions1.size();i++){
                                // Rollback actions are written the same way as commit actions,
                                // each serializing itself into the rollback actions element.
                                action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(document));
                            }
                        }
                        
                        Element actionType1 = document.createElement("actiontype");
                        Text actionTypeValue1 = document.createTextNode(treeNode.getRollbackActionType());
                        actionType1.appendChild(actionTypeValue1);
                        rollbackActions.appendChild(actionType1);
                    }
                }
                
                //  Main Element - <parameter>
                Element parameterMap = document.createElement("parameter");
                workflow.appendChild(parameterMap);
                
                // Only NodeInf objects are written, in document order. Links are not stored
                // separately; on load they are rebuilt from each node's next IDs.
                TemplateComponentFlow pos = getFirstObjectPos();
                while (pos != null) {
                    TemplateComponent obj = getObjectAtPos(pos);
                    pos = getNextObjectPosAtTop(pos);
                    if (obj instanceof NodeInf) {
                        NodeInf nodeObj = (NodeInf) obj;
                        // Each node writes its own element. The loaders below read back tags such
                        // as ID, nexts, x and y from these elements.
                        workflowNodes.appendChild(nodeObj.storeXML(document));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            }
            // The document is cast to the Crimson XmlDocument to write it out; the factory above is Crimson's.
            if(document != null) {
                try {
                    XmlDocument xmlDoc = (XmlDocument)document;
                    // The document is written to outs first and then echoed to standard output. A
                    // failure in either write is printed and rethrown to save.
                    xmlDoc.write(outs);
                    xmlDoc.write(System.out);
                } catch(Exception e) {
                    e.printStackTrace();
                    throw e;
                }
            }
        }
        else {
            // A validation failure shows this dialog and throws, so save offers to restore the
            // previous file.
            String title = "Design Error";
            int messageType = JOptionPane.INFORMATION_MESSAGE;
            String message = "";
            switch(errorMessage){
                case STARTCHECK : message = "There should be one Start Node in the design.";
                                  break;
                case DONECHECK: message = "There should be atleast one done in the design.";
                                break;
                // No break is needed because this is the last case. errorMessage always matches
                // one of these three codes here, because each failing check sets it.
                case ISCOMPLETE : message = "The workflow design is incomplete. " + errorMessageString;
            }            
            statusMessage(title,message,messageType);
            // The thrown exception carries the same text as the dialog, so save's catch block
            // receives the reason even though it only prints it.
            throw new Exception(message);
        }
    }

    /**
     * Parses the file and keeps the root's direct children. It also starts a new, empty ID-to-node
     * map, so each load builds dataSet from scratch.
     */
    private void initialize(String file) throws ParserConfigurationException, SAXException, IOException{
        // Each load creates a new factory and builder through the default JAXP lookup, not the
        // Crimson factory that storeXML uses.
        factory = DocumentBuilderFactory.newInstance();
        builder = factory.newDocumentBuilder();
        bpmsLogger.logInfo("ProcessTemplateDefination : "+file);
        // Parse errors propagate to the load method's caller before dataSet is replaced, so a
        // failed parse leaves the previous map in place.
        doc = builder.parse(new File(file));
        rootElement = doc.getDocumentElement();
        // Only the root's direct children are kept. The load methods look for nodes and
        // correlationVarId among them.
        list = rootElement.getChildNodes(); 
        // The old map is dropped, but nodes already in the document are not removed here. Loading
        // twice into one instance leaves the earlier nodes in place.
        dataSet = new HashMap();        
    }
    
    /**
     * Only the basic node tags are read here; transaction, SendJSP and connector tags are ignored.
     * The first exception stops the reading of further nodes, but links are still formed for the
     * nodes already in dataSet.
     */
    public void loadPrintXML(Hashtable table) throws ParserConfigurationException, SAXException, IOException{
        // The path follows the same rule as save: FilePath, then TemplateName, then the separator,
        // then TemplateDefName with ".xml".
        String file = (String)table.get("FilePath") + (String)table.get("TemplateName") + fileSeparator + (String)table.get("TemplateDefName") + ".xml";
        initialize(file);            
        NodeInf nodeInf = null;
        try {
            for (int i = 0; i < list.getLength(); i++){
                Node node1 = list.item(i);
                String nodeName1 = node1.getNodeName();                
                // Only direct children of the root named "nodes" are scanned, and tag names are
                // compared case-insensitively.
                if("nodes".equalsIgnoreCase(nodeName1)){
                    NodeList nodes = node1.getChildNodes();
                    for(int k = 0; k < nodes.getLength(); k++){
                        Node node = nodes.item(k);
                        String nodeName = node.getNodeName();
                        if("Start".equalsIgnoreCase(nodeName)) {
                            // getStartNode has already added the node to the document, so putting
                            // it in dataSet only makes it reachable for linking.
                            nodeInf = getStartNode(node);                            
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("Task".equalsIgnoreCase(nodeName)) {
                            nodeInf = getTaskNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("Done".equalsIgnoreCase(nodeName)) {
                            nodeInf = getDoneNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("join".equalsIgnoreCase(nodeName)) {                            
                            // If the join has no and child with the text true or false,
                            // getJoinNode returns null. The getID call then throws, and the catch
                            // below ends the scan of the remaining nodes.
                            nodeInf = getJoinNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("decision".equalsIgnoreCase(nodeName)) {                            
                            nodeInf = getDecisionNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("event".equalsIgnoreCase(nodeName)) {                            
                            nodeInf = getEventNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("begin".equalsIgnoreCase(nodeName)) {
                            nodeInf = getBeginNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("process".equalsIgnoreCase(nodeName)) {
                            nodeInf = getProcessNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("end".equalsIgnoreCase(nodeName)) {
                            nodeInf = getEndNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("loopBegin".equalsIgnoreCase(nodeName)) {
                            nodeInf = getLoopBeginNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("loopEnd".equalsIgnoreCase(nodeName)) {
                            nodeInf = getLoopEndNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("breakloop".equalsIgnoreCase(nodeName)) {
                            nodeInf = getBreakNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("continueloop".equalsIgnoreCase(nodeName)) {
                            nodeInf = getContinueNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("switch".equalsIgnoreCase(nodeName)) {
                            nodeInf = getSwitchNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("splitter".equalsIgnoreCase(nodeName)) {
                            nodeInf = getSplitterNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("conditionaljoin".equalsIgnoreCase(nodeName)) {
                            nodeInf = getConditionalNode(node);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } 
                    }    
                }
            }
        } catch(Exception ex) { 
            ex.printStackTrace();
        }        
        // Links are built only after every node is known, so a next ID can point at a node that
        // appears later in the file.
        createLinks(dataSet);
    }
    
    /**
     * Loads a template for status display. Each statusData row is a Vector in which element 3 is
     * the node ID as a String, element 4 is the shape as an Integer and element 5 is a HashMap of
     * variable values. The rows must be Vectors, and statusData itself must be a Vector because
     * getShapeType casts it.
     */
    public void loadStatusXML(List argStatusData, Hashtable tempDetails) throws ParserConfigurationException, SAXException, IOException {
        Vector inner = new Vector();
        String file = (String)tempDetails.get("FilePath") + (String)tempDetails.get("TemplateName") + fileSeparator + (String)tempDetails.get("TemplateDefName") + ".xml";
        initialize(file);
        // statusData must be assigned before any node is parsed. getShapeType, which
        // processCommonInfo calls, and createToolTipString both read it.
        statusData = argStatusData;
        NodeInf nodeInf = null;
        // Only the last row stays in inner. The rows themselves are read by createToolTipString
        // and getShapeType.
        for(int i = 0; i < statusData.size(); i++) {
            inner = (Vector)statusData.get(i);
        }
        try {
            for (int i = 0; i < list.getLength(); i++){
                Node node1 = list.item(i);
                String nodeName1 = node1.getNodeName();                
                if("nodes".equalsIgnoreCase(nodeName1)){
                    NodeList nodes = node1.getChildNodes();                    
                    for(int k = 0; k < nodes.getLength(); k++){
                        Node node = nodes.item(k);
                        String nodeName = node.getNodeName();
                        if("Start".equalsIgnoreCase(nodeName)) {
                            nodeInf = getStartNode(node);
                            // The tooltip is built before the node enters dataSet, from every
                            // status row that carries this node's ID.
                            createToolTipString(nodeInf);                            
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("Task".equalsIgnoreCase(nodeName)) {
                            nodeInf = getTaskNode(node);                            
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("Done".equalsIgnoreCase(nodeName)) {
                            nodeInf = getDoneNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("join".equalsIgnoreCase(nodeName)) {                            
                            nodeInf = getJoinNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("decision".equalsIgnoreCase(nodeName)) {                            
                            nodeInf = getDecisionNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("event".equalsIgnoreCase(nodeName)) {                            
                            nodeInf = getEventNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("begin".equalsIgnoreCase(nodeName)) {
                            nodeInf = getBeginNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("process".equalsIgnoreCase(nodeName)) {
                            nodeInf = getProcessNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("end".equalsIgnoreCase(nodeName)) {
                            nodeInf = getEndNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("loopBegin".equalsIgnoreCase(nodeName)) {
                            nodeInf = getLoopBeginNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("loopEnd".equalsIgnoreCase(nodeName)) {
                            nodeInf = getLoopEndNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("breakloop".equalsIgnoreCase(nodeName)) {
                            nodeInf = getBreakNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("continueloop".equalsIgnoreCase(nodeName)) {
                            nodeInf = getContinueNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("switch".equalsIgnoreCase(nodeName)) {
                            nodeInf = getSwitchNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("splitter".equalsIgnoreCase(nodeName)) {
                            nodeInf = getSplitterNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } else if("conditionaljoin".equalsIgnoreCase(nodeName)) {
                            nodeInf = getConditionalNode(node);
                            createToolTipString(nodeInf);
                            dataSet.put(new Integer(nodeInf.getID()),nodeInf);
                        } 
                    }    
                }
            }
        } catch(Exception ex) { 
            ex.printStackTrace();
        }
        // As in loadPrintXML, links are drawn from the stored next IDs once all nodes exist. A
        // failure during the node scan still leaves the nodes read so far linked.
        createLinks(dataSet);
    }
    
    /**
     * The buffer is created once and not cleared, so when several status rows share this node's
     * ID, the tooltip holds the variables of all of them. For example, the map {amount=5} gives
     * "<html><B>amount</B> : 5<br></html>". The key order follows the HashMap.
     */
    private void createToolTipString(NodeInf argNode) {
        // The buffer is local to one call, so each node starts with an empty tooltip text and
        // gathers text only from rows with its own ID.
        StringBuffer buffer = new StringBuffer();
        String data = null;
        NodeInf node = argNode;
        int nodeId = node.getID();
        for(int i = 0;i < statusData.size(); i++) {
            Vector temp = (Vector)statusData.get(i);
            // Element 3 of every row must be a numeric String, or parseInt throws and the catch in
            // loadStatusXML ends the scan.
            int id = Integer.parseInt((String)temp.elementAt(3));
            if(id == nodeId) {
                // Element 5 must be a HashMap. Any other map type makes this cast throw.
                HashMap varList = (HashMap)temp.elementAt(5);
                Set keys = varList.keySet();
                
                Iterator iterator = keys.iterator();
                while(iterator.hasNext()) {
                    String key = (String)iterator.next();
                    Object value = varList.get(key);
                    buffer.append("<B>");
                    buffer.append(key);
                    buffer.append("</B>");
                    buffer.append(" : ");
                    buffer.append(value);
                    buffer.append("<br>");                                      
                }
                // The tooltip is set again after each matching row, each time with all of the text
                // gathered so far.
                node.setToolTipText("<html>"+buffer+"</html>");
            }
        }
    }
    
    /**
     * When defaultXML is true, the file comes from the deployed directory plus the resource named
     * "defaultXML" followed by the application, and the table's path entries are not used.
     * correlationVarId is written back into the table only when the element was present. The
     * return value is false once a node without an ID has been read.
     */
    public boolean loadFromXML(Hashtable table, Vector varList,boolean defaultXML,TemplateViewArea view) throws ParserConfigurationException, SAXException, IOException,Exception {
        this.view = view;
        // The caller's Vector is kept in the field. storeXML does not read this field; it takes
        // the variables to write as a parameter.
        variableList = varList;
        String tempDefID = (String)table.get("TemplateDefID");
        String file;
        // With defaultXML, the path is the value of WORKFLOW_DEPLOYED_DIR followed by the value of
        // "defaultXML" plus application, both read through ResourcePropertyManager.
        if(defaultXML)
            file = ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultXML"+application);
        else
            file = (String)table.get("FilePath") + (String)table.get("TemplateName") + fileSeparator + (String)table.get("TemplateDefName") + ".xml";
        initialize(file);        
        // correlationVarId and nodes are the only root children read here, and every other child
        // of the root is ignored.
        for (int i = 0; i < list.getLength(); i++){            
            Node node1 = list.item(i);
            String nodeName1 = node1.getNodeName();
            // Element names here are compared case-insensitively, like the node tags.
            if("correlationVarId".equalsIgnoreCase(nodeName1)){
                correlationVarId = getCorrelationVarId(node1);                
            }
            if("nodes".equalsIgnoreCase(nodeName1)){
                populateDataSet(tempDefID, node1);
            }
        }
        if(correlationVarId != null)
            table.put("correlationVarId" , correlationVarId);
        // Links are drawn only after every node in nodes has been read, including nodes found
        // deeper in the tree by the recursion.
        createLinks(dataSet);   
        return errorFreeXML;
    }
    
    /**
     * Walks the children of one element, turns each known tag into a node tagged with tempDefID,
     * and then recurses into every child, whether or not its tag matched.
     */
    private void populateDataSet(String tempDefID, Node node1) {
        NodeInf nodeInf;
        NodeList nodes = node1.getChildNodes();
        // Text and comment children fail every tag test. They have no children, so the recursion
        // into them returns at once.
        for(int k = 0; k < nodes.getLength(); k++){
            Node node = nodes.item(k);
            String nodeName = node.getNodeName();
            if("Start".equalsIgnoreCase(nodeName)) {
                nodeInf = getStartNode(node); 
                // The template ID is set after the loader has already added the node to the
                // document and read its common info.
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("Task".equalsIgnoreCase(nodeName)) {
                nodeInf = getTaskNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("Done".equalsIgnoreCase(nodeName)) {
                nodeInf = getDoneNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("join".equalsIgnoreCase(nodeName)) {                            
                // If the join has no usable and child, getJoinNode returns null and this call
                // throws. populateDataSet has no catch, so the exception leaves loadFromXML before
                // any links are drawn.
                nodeInf = getJoinNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("decision".equalsIgnoreCase(nodeName)) {                            
                nodeInf = getDecisionNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("event".equalsIgnoreCase(nodeName)) {                            
                nodeInf = getEventNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("begin".equalsIgnoreCase(nodeName)) {
                nodeInf = getBeginNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("process".equalsIgnoreCase(nodeName)) {
                nodeInf = getProcessNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("end".equalsIgnoreCase(nodeName)) {
                nodeInf = getEndNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("loopBegin".equalsIgnoreCase(nodeName)) {
                nodeInf = getLoopBeginNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("loopEnd".equalsIgnoreCase(nodeName)) {
                nodeInf = getLoopEndNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("breakloop".equalsIgnoreCase(nodeName)) {
                nodeInf = getBreakNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("continueloop".equalsIgnoreCase(nodeName)) {
                nodeInf = getContinueNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("switch".equalsIgnoreCase(nodeName)) {
                nodeInf = getSwitchNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("splitter".equalsIgnoreCase(nodeName)) {
                nodeInf = getSplitterNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("conditionaljoin".equalsIgnoreCase(nodeName)) {
                nodeInf = getConditionalNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("DBTransactionBegin".equalsIgnoreCase(nodeName)) {
                nodeInf = getTransactionStartNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            }else if("DBTransactionEnd".equalsIgnoreCase(nodeName)) {
                nodeInf = getTransactionEndNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("SendJSP".equalsIgnoreCase(nodeName)) {
                nodeInf = getSendJSPNode(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("connectorstart".equalsIgnoreCase(nodeName)) {
                nodeInf = getConnectorStart(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } else if("connectorend".equalsIgnoreCase(nodeName)) {
                nodeInf = getConnectorEnd(node);
                nodeInf.setTempDefID(tempDefID);
                dataSet.put(new Integer(nodeInf.getID()),nodeInf);
            } 
            // This recurses into every child, including the node element it has just parsed. As a
            // result, an element with a matching tag becomes a node at any depth under <nodes>,
            // not only when it is a direct child.
            populateDataSet(tempDefID, node);            
        }
    }
    
    /**
     * Each loader reads the common info first, then the type-specific info, then adds the node to
     * the document and returns it so the caller can put it in dataSet.
     */
    private NodeInf getConnectorStart(Node node) {
        ConnectorStart connectorStart = new ConnectorStart();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,connectorStart);
        // Connector nodes read the same actions element as other simple nodes, and each action is
        // added with mode 0.
        processActionInfo(list,connectorStart);
        addObjectAtTail(connectorStart);
        return connectorStart;
    }
    
    private NodeInf getConnectorEnd(Node node) {
        ConnectorEnd connectorEnd = new ConnectorEnd();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,connectorEnd);
        processActionInfo(list,connectorEnd);
        addObjectAtTail(connectorEnd);
        return connectorEnd;
    }
    
    private NodeInf getSendJSPNode(Node node) {
        SendJSPNode sendJSPNode = new SendJSPNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,sendJSPNode);
        processActionInfo(list,sendJSPNode);
        // SendJSP nodes read jspName and queryString after their common info and actions.
        processSendJSPInfo(list,sendJSPNode);
        addObjectAtTail(sendJSPNode);
        return sendJSPNode;
    }
    
    /**
     * The order in which links are drawn depends on HashMap iteration order, which is not
     * specified. This matters for join nodes: whichever source reaches a join first is wired to
     * its first input, and every later source is wired to its second input. ContinueNode,
     * BreakNode and ConnectorStart get no outgoing links from their stored next IDs. A
     * DecisionNode draws two sets of links, and every other node is handled by formLinks.
     */
    private void createLinks(HashMap dataSet) {
        // values() of the map yields each stored node once. A node replaced in the map by a later
        // one with the same ID is never iterated, so it gets no outgoing links.
        Iterator iterator = dataSet.values().iterator();
        while(iterator.hasNext()) {
            Object obj = iterator.next();
            NodeInf nodeInf = (NodeInf)obj;
            if(nodeInf instanceof DecisionNode) {
                formDecisionLinks((DecisionInf)nodeInf);
            } else if(nodeInf instanceof ContinueNode || (nodeInf instanceof BreakNode)) {                
                               //nothing to do
            } else if(nodeInf instanceof ConnectorStart) {
            } else {
                formLinks(nodeInf);
            }
        }
    }
    
    private void formSplitterLinks(ForkInf forkInf) {
        
    }
    
    /**
     * hasNext and next walk the stored next IDs, and entries that are not Integer are ignored. A
     * target ID that is not in dataSet is logged and skipped, so a dangling next ID loses its link
     * but the load continues.
     */
    private void formLinks(NodeInf nodeInf) {
        NodeInf fromNode = nodeInf;
        while(fromNode.hasNext()) {
            Object obj = fromNode.next();
            if(obj instanceof Integer) {
                
                // The Integer returned by next is used directly as the map key, which matches the
                // Integer keys the loaders put in.
                NodeInf toNode = (NodeInf)dataSet.get(obj);
                if(toNode == null){
                    bpmsLogger.logWarning("Node is not found for Node Link !!!");
                    continue;
                }
                else if( (toNode instanceof JoinInf) ) {
                    // objVector holds the IDs of join nodes whose first input is already taken.
                    // For example, if join 9 is reached first from node 4 and then from node 7,
                    // node 4 goes to the input port and node 7 goes to the second input port. A
                    // third source would also go to the second input port.
                    if(objVector.contains(obj)){
                        // Every next ID is linked from the single output port, so a node with
                        // several targets gets several links from the same port.
                        newLink(fromNode.getOutputPort(),toNode.getSecondInputPort(),false);
                    } else{
                        objVector.addElement(obj);
                        newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
                    }
                } else
                    newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
            }
        }
    }
    
    /**
     * The false branch, taken from setNextID, is drawn from the output port first. The true branch
     * is then drawn from the second output port. If both branches reach the same join, the false
     * branch gets the join's first input.
     */
    private void formDecisionLinks(DecisionInf nodeInf) {
        DecisionInf fromNode = nodeInf;
        while(fromNode.hasNext()) {
            Object obj = fromNode.next();
            if(obj instanceof Integer) {
                NodeInf toNode = (NodeInf)dataSet.get(obj);
                if( (toNode instanceof JoinInf) ) {
                    // Unlike formLinks, a target that is missing from dataSet is skipped here
                    // without a log warning.
                    if(objVector.contains(obj)){
                        newLink(fromNode.getOutputPort(),toNode.getSecondInputPort(),false);
                    } else{
                        objVector.addElement(obj);
                        newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
                    }
                }else if(toNode != null)
                    newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);          
            }
        }
        
        // hasNextTrue and nextTrue walk the targets stored through setNextTrueID, which
        // processDecisionNextInfo fills from truenexts.
        while(fromNode.hasNextTrue()) {
            Object obj = fromNode.nextTrue();
            if(obj instanceof Integer) {
                NodeInf toNode = (NodeInf)dataSet.get(obj);
                if( (toNode instanceof JoinInf) ) {
                    if(objVector.contains(obj)){
                        newLink(fromNode.getSecondOutputPort(),toNode.getSecondInputPort(),false);
                    } else{
                        objVector.addElement(obj);
                        newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
                    }
                }else if(toNode != null){
                    newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
                }
            }
        }
    }
    
    private NodeInf getStartNode(Node node) {
        
        StartNode startNode = new StartNode();
        NodeList list = node.getChildNodes();        
        processCommonInfo(list,startNode);
        // Start nodes read their trigger before their actions. processTriggerInfo casts to
        // StartNode, so only start nodes may reach it.
        processTriggerInfo(list,startNode);
        processActionInfo(list,startNode);        
       addObjectAtTail(startNode);
        return startNode;
    }
    private NodeInf getTransactionStartNode(Node node) {
        
        TransactionStartNode transactionStartNode = new TransactionStartNode();
        NodeList list = node.getChildNodes();        
        processCommonInfo(list,transactionStartNode);
        processActionInfo(list,transactionStartNode);
        // The transaction reader casts by tag, so a start element should carry only the dataSource
        // and datasoureproperty tags.
        processTransactionInfo(list,transactionStartNode);
        addObjectAtTail(transactionStartNode);
        return transactionStartNode;
    }
    private NodeInf getTransactionEndNode(Node node) {
        
        TransactionEndNode transactionEndNode = new TransactionEndNode();
        NodeList list = node.getChildNodes();        
        processCommonInfo(list,transactionEndNode);
        processActionInfo(list,transactionEndNode);
        processTransactionInfo(list,transactionEndNode);
        addObjectAtTail(transactionEndNode);
        return transactionEndNode;
    }
    
    
    private NodeInf getBeginNode(Node node) {
        
        BeginNode beginNode = new BeginNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,beginNode);
        processActionInfo(list,beginNode);
        addObjectAtTail(beginNode);
        return beginNode;
    }
    private NodeInf getProcessNode(Node node) {
        
        ProcessNode processNode = new ProcessNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,processNode);
        processActionInfo(list,processNode);
        addObjectAtTail(processNode);
        return processNode;
    }
    
    private NodeInf getEndNode(Node node) {
        
        EndNode endNode = new EndNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,endNode);
        processActionInfo(list,endNode);
        addObjectAtTail(endNode);
        return endNode;
    }
    private NodeInf getTaskNode(Node node) {
        TaskNode taskNode = new TaskNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,taskNode);
        // Tasks use processTaskActionInfo, which reads activated actions and attached events,
        // instead of processActionInfo. Plain actions directly under actions are not loaded for
        // tasks.
        processTaskActionInfo(list,taskNode);
        addObjectAtTail(taskNode);
        return taskNode;
    }
    private NodeInf getEventNode(Node node) {
        EventNode eventNode = new EventNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,eventNode);
        // Event nodes read no actions here. processEventInfo reads their trigger kind and its
        // properties.
        processEventInfo(list,eventNode);
        addObjectAtTail(eventNode);
        return eventNode;
    }
    private NodeInf getDoneNode(Node node) {
        DoneNode doneNode = new DoneNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,doneNode);
        // Done nodes read their end trigger before their actions, and both come after the common
        // info that sets the ID.
        processDoneTriggerInfo(list,doneNode);
        processActionInfo(list,doneNode);
        addObjectAtTail(doneNode);
        return doneNode;
    }
    
    private NodeInf getLoopBeginNode(Node node) {
        LoopBeginNode loopBeginNode = new LoopBeginNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,loopBeginNode);
        processActionInfo(list,loopBeginNode);
        // Loop begin data, such as the iterator and the saved end node ID, is read after the
        // common info and actions.
        processLoopBeginInfo(list,loopBeginNode);
        addObjectAtTail(loopBeginNode);
        return loopBeginNode;
    }
    
    private NodeInf getLoopEndNode(Node node) {
        LoopEndNode loopEndNode = new LoopEndNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,loopEndNode);
        processActionInfo(list,loopEndNode);
        processLoopEndInfo(list,loopEndNode);
        addObjectAtTail(loopEndNode);
        return loopEndNode;
    }
    
    private NodeInf getBreakNode(Node node) {
        BreakNode breakNode = new BreakNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,breakNode);
        processActionInfo(list,breakNode);
        // The break node is given the document's shared idList, as newBreakNode does.
        breakNode.setIDList(idList);
        addObjectAtTail(breakNode);
        return breakNode;
    }
    
    private NodeInf getContinueNode(Node node) {
        ContinueNode continueNode = new ContinueNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,continueNode);
        processActionInfo(list,continueNode); 
        // Continue nodes also get the shared idList, just as newContinueNode gives it to a newly
        // created node.
        continueNode.setIDList(idList);
        addObjectAtTail(continueNode);
        return continueNode;
    }
    
    private NodeInf getSplitterNode(Node node) {
        SplitterNode splitterNode = new SplitterNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,splitterNode);
        // The splitter's condition table is read before setIDList is called and before the node
        // joins the document.
        processSplitterInfo(list,splitterNode);
        splitterNode.setIDList(idList);
        addObjectAtTail(splitterNode);
        return splitterNode;
    }
    
    private NodeInf getConditionalNode(Node node) {
        ConditionalJoinNode conditionalNode = new ConditionalJoinNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,conditionalNode);
        processConditionalJoinInfo(list,conditionalNode);
        addObjectAtTail(conditionalNode);
        return conditionalNode;
    }
    
    /**
     * The kind of join is chosen by the text of its <and> child: "true" gives an AndNode and
     * "false" gives an OrNode. If there is no <and> child, or its text is anything else, null is
     * returned.
     */
    private NodeInf getJoinNode(Node node) {
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++){
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            // The first and child that holds true or false decides the join kind. The other
            // children are read by processCommonInfo from the same list.
            if("and".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null){
                    String value = ((CharacterData)node1.getFirstChild()).getData().trim();                    
                    if("true".equalsIgnoreCase(value)) {
                        AndNode joinNode = new AndNode();
                        // processCommonInfo is given the whole child list of the join element, so
                        // the ID, position and input tags are all read from it.
                        processCommonInfo(list,joinNode);
                        addObjectAtTail(joinNode);
                        return joinNode;
                    } else if("false".equalsIgnoreCase(value)) {
                        OrNode joinNode = new OrNode();
                        processCommonInfo(list,joinNode);
                        addObjectAtTail(joinNode);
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
        // Decision next IDs come from truenexts and falsenexts, not only from the <nexts> read in
        // processCommonInfo.
        processCommonInfo(list,decisionNode);
        processDecisionNextInfo(list,decisionNode);
        addObjectAtTail(decisionNode);
        return decisionNode;
    }
    
    private NodeInf getSwitchNode(Node node) {
        SwitchNode switchNode = new SwitchNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,switchNode);
        processSwitchInfo(list,switchNode);
        addObjectAtTail(switchNode);
        return switchNode;
    }
    
    /**
     * This serves both transaction node types. dataSource and datasoureproperty cast the node to
     * TransactionStartNode, while the other three tags cast it to TransactionEndNode. A tag under
     * the other node type therefore throws ClassCastException.
     */
    private void processTransactionInfo(NodeList list, NodeInf nodeInf) {
        boolean dragMode = true;
        String x = null;
        String y = null;
        String temp = null;
        for (int i = 0; i < list.getLength(); i++){
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("dataSource".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                    ((TransactionStartNode)nodeInf).setDataSource(((CharacterData)node1.getFirstChild()).getData().trim());
            }else if ("datasoureproperty".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                    ((TransactionStartNode)nodeInf).setDSProperty(((CharacterData)node1.getFirstChild()).getData().trim());
            }else if ("transactionOption".equalsIgnoreCase(nodeName)){
                // transactionOption must be an integer string, or parseInt throws out of the
                // loader.
                if(node1.getFirstChild() != null)
                    ((TransactionEndNode)nodeInf).setTransactionOption(Integer.parseInt(((CharacterData)node1.getFirstChild()).getData().trim()));
            }else if ("errorFlagVariable".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                    ((TransactionEndNode)nodeInf).setErrorFlagVariable(((CharacterData)node1.getFirstChild()).getData().trim());
            } else if ("errorMessageVariable".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                    ((TransactionEndNode)nodeInf).setErrorMessageVariable(((CharacterData)node1.getFirstChild()).getData().trim());
            } 
        }
    }
    
    private void processSendJSPInfo(NodeList list, NodeInf nodeInf) {
        boolean dragMode = true;
        String x = null;
        String y = null;
        String temp = null;
        for (int i = 0; i < list.getLength(); i++){
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("jspName".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                    ((SendJSPNode)nodeInf).setJspName(((CharacterData)node1.getFirstChild()).getData().trim());
            } else if ("queryString".equalsIgnoreCase(nodeName)){
                // Only jspName and queryString are read here, and both are trimmed.
                if(node1.getFirstChild() != null)
                    ((SendJSPNode)nodeInf).setQueryString(((CharacterData)node1.getFirstChild()).getData().trim());
            } 
        }
    }
    
    /**
     * This reads the elements shared by every node type: ID, shape, name, notes, next IDs,
     * position, decision settings, join inputs and the exception handler. Each getXxxNode calls it
     * before its type-specific readers, so the node is initialized with its ID first.
     */
    private void processCommonInfo(NodeList list, NodeInf nodeInf) {
        isCommented = false;
        // dragMode starts true and becomes false only when a non-zero status shape is found for
        // the node's ID.
        boolean dragMode = true;
        // x and y are kept as text until both have been seen, and the position is set from them
        // afterwards.
        String x = null;
        String y = null;
        String temp = null;
        for (int i = 0; i < list.getLength(); i++){
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("disabled".equalsIgnoreCase(nodeName)){
                // Child elements are handled in document order. For this flag to affect the
                // current task, <disabled> must come before <ID>.
                if(node1.getFirstChild() != null && (((CharacterData)node1.getFirstChild()).getData().trim().equalsIgnoreCase("yes"))) {
                    isCommented = true;
                }
            }else if ("ID".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null) {
                    // The ID text must be an integer, or NumberFormatException leaves the loader
                    // before the node is initialized.
                    int id = Integer.parseInt(((CharacterData)node1.getFirstChild()).getData().trim());
                    // Every loaded ID is appended to idList without a duplicate check. A node
                    // found twice, for example through the recursion in populateDataSet, is
                    // recorded twice.
                    addIDList(id);
                    // In design mode getShapeType returns 0, so dragMode stays true there and
                    // nodes remain draggable.
                    int shape = getShapeType(id);
                    if(nodeInf instanceof TaskNode) {
                        if(isCommented) {
                            nodeInf.setShape(3);
                            isCommented = false;
                        } else {
                            nodeInf.setShape(shape);
                        }
                    } else {
                        nodeInf.setShape(shape);
                    }
                    // A non-zero shape, which only comes from status data, makes the node
                    // non-draggable. A TaskNode marked disabled gets shape 3 whatever the status
                    // data holds.
                    if(shape != 0)
                        dragMode = false;
                    // initialize runs once for each ID element, so a node element with two ID
                    // children is initialized twice and both IDs are recorded in idList.
                    nodeInf.initialize(id, dragMode);
                    // This keeps myLastNodeID at the highest ID loaded, so new nodes created after
                    // a load do not reuse an ID. For example, after loading IDs 3, 8 and 5, the
                    // next node created gets 9.
                    if(id > myLastNodeID)
                        myLastNodeID = id ;
                } else {                    
                    // If the <ID> element has no text, the node is never initialized. Instead a
                    // dialog is shown and loadFromXML reports the XML as not error-free.
                    statusMessage("XML reading error","XML file has been mofified, please check",JOptionPane.INFORMATION_MESSAGE);
                    errorFreeXML = false;
                }
            } else if ("bpmnid".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null) {
                    nodeInf.setBpmnNodeId(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("name".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null){
                    nodeInf.setName(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("notes".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null){
                    nodeInf.setNotes(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("breakpoint".equalsIgnoreCase(nodeName)){
                // An empty <breakpoint/> element is enough; its content is not read.
                nodeInf.addBreakPoint();
            }else if ("nexts".equalsIgnoreCase(nodeName)){
                NodeList nexts = node1.getChildNodes();
                for(int j = 0; j < nexts.getLength(); j++){
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    // Each non-empty <next> is passed to setNextID in order, and an empty <next/>
                    // is skipped.
                    if("next".equalsIgnoreCase(nextNodeName) && nextNode.getFirstChild() != null){
                        // setNextID is called once per next element, so a node can hold several
                        // targets, and formLinks turns each of them into a link.
                        nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                    }
                }
            }else if ("condition".equalsIgnoreCase(nodeName)){
                // The condition, isrule, rulegroupname and type elements are applied only to
                // DecisionInf nodes. Other nodes that have these tags ignore them here.
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf){
                    ((DecisionInf)nodeInf).setCondition(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }else if ("isrule".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf){
                    ((DecisionInf)nodeInf).setRule(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }else if ("rulegroupname".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf){
                    ((DecisionInf)nodeInf).setRuleGroupName(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }else if ("type".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf){
                    ((DecisionInf)nodeInf).setType(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            } else if ("x".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null){
                    x = ((CharacterData)node1.getFirstChild()).getData().trim();
                }
            }  else if ("y".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null){
                    y = ((CharacterData)node1.getFirstChild()).getData().trim();
                }
            }  else if ("input".equalsIgnoreCase(nodeName)){
                NodeList nodeList = node1.getChildNodes();                
                for(int k = 0; k < nodeList.getLength(); k++){
                    Node node = nodeList.item(k);
                    String nodeNm = node.getNodeName();
                    // The <input> element is only expected on join nodes, because its first and
                    // second values are cast to JoinInf.
                    if("first".equalsIgnoreCase(nodeNm)){
                        if(node.getFirstChild() != null) {
                            ((JoinInf)nodeInf).setFirstNode(Integer.parseInt(((CharacterData)node.getFirstChild()).getData().trim()));
                        }
                    }  else if("second".equalsIgnoreCase(nodeNm)){
                        if(node.getFirstChild() != null ){
                            ((JoinInf)nodeInf).setSecondNode(Integer.parseInt(((CharacterData)node.getFirstChild()).getData().trim()));
                        }
                    }
                }
            } else if("handler".equalsIgnoreCase(nodeName)){
                NodeList handler = node1.getChildNodes();
                // A new handler is built for each handler element, and setException replaces any
                // handler set by an earlier one.
                ExceptionHandlerData exception = new ExceptionHandlerData();
                Vector commitActions = new Vector();
                Vector rollbackActions = new Vector();
                for(int j=0;j<handler.getLength();j++){
                    Node nextNode = handler.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("name".equalsIgnoreCase(nextNodeName)){
                        if(nextNode.getFirstChild() != null){
                            exception.setHandlerName(((CharacterData)nextNode.getFirstChild()).getData().trim());
                        }
                    }else if("category".equalsIgnoreCase(nextNodeName)){
                        if(nextNode.getFirstChild() != null){
                            exception.setCategoryString(((CharacterData)nextNode.getFirstChild()).getData().trim());
                        }
                    }else if("commitactions".equalsIgnoreCase(nextNodeName)){
                        NodeList list1 = nextNode.getChildNodes();
                        for(int k=0;k<list1.getLength();k++){
                            Node node2 = list1.item(k);
                            String nodeName2 = node2.getNodeName();
                            if("actions".equalsIgnoreCase(nodeName2)){
                                NodeList node = node2.getChildNodes();
                                for(int m=0;m<node.getLength();m++){
                                    Node action = node.item(m);
                                    String nodeName1 = action.getNodeName();
                                    // This skips whitespace text between action elements. Any
                                    // other node, such as a comment, is still tried as a class
                                    // name and fails into the catch below.
                                    if("#text".equalsIgnoreCase(nodeName1))
                                        continue;
                                    try {
                                        // The action class is loaded by its tag name from the
                                        // com.talnevia.workbench.studio.actions package, so a tag must
                                        // match the simple name of an ActionInf class there. A tag
                                        // that does not load is printed and skipped, and the
                                        // remaining actions still load.
                                        ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance();
                                        actionClass.loadXML(action);
                                        commitActions.add(actionClass);
                                    } catch(Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }else if("actiontype".equalsIgnoreCase(nodeName2)){
                                if(node2.getFirstChild() != null)
                                    exception.setCommitActionType(((CharacterData)node2.getFirstChild()).getData().trim());
                            }
                        }
                    } else if("rollbackactions".equalsIgnoreCase(nextNodeName)){
                        NodeList list1 = nextNode.getChildNodes();
                        for(int k=0;k<list1.getLength();k++){
                            Node node2 = list1.item(k);
                            String nodeName2 = node2.getNodeName();
                            
                            if("actions".equalsIgnoreCase(nodeName2)){
                                NodeList node = node2.getChildNodes();
                                for(int n=0;n<node.getLength();n++){
                                    Node action = node.item(n);
                                    String nodeName1 = action.getNodeName();
                                    if("#text".equalsIgnoreCase(nodeName1))
                                        continue;
                                    try {
                                        // Rollback actions are loaded the same way as commit
                                        // actions, by class name from the actions package, and a
                                        // failure skips only that action.
                                        ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance();
                                        actionClass.loadXML(action);
                                        rollbackActions.add(actionClass);
                                    } catch(Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if("actiontype".equalsIgnoreCase(nodeName2)){
                                if(node2.getFirstChild() != null)
                                    exception.setRollbackActionType(((CharacterData)node2.getFirstChild()).getData().trim());
                            }
                        }                        
                    }
                }
                // The commit and rollback actions collected above are attached to the handler.
                exception.setCommitActions(commitActions);
                exception.setRollbackActions(rollbackActions);
                nodeInf.setException(exception);
            }
            // The position is set once both x and y have been read, and then again on each later
            // child. Both values must be integers, or parseInt throws.
            if(x != null && y != null)
                nodeInf.setCoOrdinates(new Point(Integer.parseInt(x),Integer.parseInt(y)));
        }
    }
    
    /**
     * truenexts are stored through setNextTrueID and falsenexts through setNextID.
     * formDecisionLinks later draws them from the second output port and the output port
     * respectively.
     */
    private void processDecisionNextInfo(NodeList list, DecisionInf nodeInf) {
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();            
            // Both the true and the false lists can hold several targets, and each next element
            // that has text adds one.
            if ("truenexts".equalsIgnoreCase(nodeName)){
                NodeList nexts = nodes.getChildNodes();
                for(int j = 0; j < nexts.getLength(); j++){
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("next".equalsIgnoreCase(nextNodeName) && nextNode.getFirstChild() != null){
                        nodeInf.setNextTrueID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                    }
                }
            } else if ("falsenexts".equalsIgnoreCase(nodeName)){
                NodeList nexts = nodes.getChildNodes();
                for(int j = 0; j < nexts.getLength(); j++){
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("next".equalsIgnoreCase(nextNodeName) && nextNode.getFirstChild() != null){
                        nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                    }
                }                
            }
        }
    }
    
    /**
     * Each <case> becomes a CaseNode holding its name, value, break flag and actions. A <break>
     * element's presence alone sets the flag. Every action is added through setAction.
     */
    private void processSwitchInfo(NodeList list, NodeInf nodeInf) {
        // This cast means only a SwitchNode may reach this reader, which getSwitchNode guarantees.
        SwitchNode switchNode = (SwitchNode)nodeInf;
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("expression".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    String temp = (((CharacterData)nodes.getFirstChild()).getData().trim());
                    switchNode.setExpression(temp);
                }
            }  else if ("cases".equalsIgnoreCase(nodeName) ){
                NodeList caseList = nodes.getChildNodes();
                for(int j = 0; j < caseList.getLength(); j++){
                    CaseNode caseNode = null;
                    Node caseNodes = caseList.item(j);
                    String caseNodesName = caseNodes.getNodeName();
                    if("case".equalsIgnoreCase(caseNodesName)){
                        // A CaseNode is made only for case elements. Other children, such as
                        // whitespace text, leave caseNode null, and nothing is added for them.
                        caseNode = new CaseNode();
                        NodeList lists = caseNodes.getChildNodes();
                        for(int k = 0; k < lists.getLength(); k++){
                            Node caseNode1 = lists.item(k);
                            String name = caseNode1.getNodeName();
                            if("name".equalsIgnoreCase(name)){
                                if(caseNode1.getFirstChild() != null){
                                    String temp = (((CharacterData)caseNode1.getFirstChild()).getData().trim());                                    
                                    caseNode.setName(temp);
                                }
                            } else if("value".equalsIgnoreCase(name)){
                                if(caseNode1.getFirstChild() != null){
                                    String temp = (((CharacterData)caseNode1.getFirstChild()).getData().trim());
                                    caseNode.setValue(temp);
                                }
                            } else if("break".equalsIgnoreCase(name)){
                                // The content of the break element is ignored; its presence alone
                                // sets the flag.
                                caseNode.setBreak(true);
                            } else if("actions".equalsIgnoreCase(name)){
                                NodeList actionNode = caseNode1.getChildNodes();
                                for(int n=0;n<actionNode.getLength();n++){
                                    Node action = actionNode.item(n);
                                    String actionName = action.getNodeName();
                                    if("#text".equalsIgnoreCase(actionName))
                                        continue;                                    
                                    try {
                                        ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance();
                                        actionClass.loadXML(action);
                                        // Case actions are added in document order through
                                        // setAction, and a failed class load skips only that
                                        // action.
                                        caseNode.setAction(actionClass);                                        
                                    } catch(Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    if(caseNode != null)
                        switchNode.setCase(caseNode);
                }
            } else if("default".equalsIgnoreCase(nodeName)){
                    NodeList caseList = nodes.getChildNodes();
                    // The default branch is built from the children of the default element: name,
                    // break and actions.
                    CaseNode caseNode = new CaseNode();
                    for(int j = 0; j < caseList.getLength(); j++){                    
                        Node caseNodes = caseList.item(j);
                        String caseNodesName = caseNodes.getNodeName();
                        if("name".equalsIgnoreCase(caseNodesName)){
                            if(caseNodes.getFirstChild() != null){
                                String temp = (((CharacterData)caseNodes.getFirstChild()).getData().trim());                                    
                                caseNode.setName(temp);
                            }
                        }
                        else if("break".equalsIgnoreCase(caseNodesName)){
                            caseNode.setBreak(true);
                        } else if("actions".equalsIgnoreCase(caseNodesName)){
                            NodeList actionNode = caseNodes.getChildNodes();
                            for(int n=0;n<actionNode.getLength();n++){
                                Node action = actionNode.item(n);
                                // Unlike the case actions above, this checks for a first child
                                // instead of skipping "#text". Whitespace text nodes are skipped,
                                // but so is an empty action element such as <Foo/>, which the case
                                // branch would load.
                                if(action.getFirstChild() != null){
                                    String actionName = action.getNodeName();
                                    try {
                                        ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance();
                                        actionClass.loadXML(action);
                                        caseNode.setAction(actionClass);                                        
                                    } catch(Exception ex) {   
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // A default branch is added only when it has a name. Without <name>, its
                    // actions and break flag are dropped.
                    if(caseNode.getName() != null){
                        caseNode.setDefault(true);
                        switchNode.setCase(caseNode);
                    }
            }
        }
    }
    
    private void processLoopBeginInfo(NodeList list, NodeInf nodeInf){
        LoopBeginNode loopBeginNode = (LoopBeginNode)nodeInf;
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if("iteratorName".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    String temp = (((CharacterData)nodes.getFirstChild()).getData().trim());
                    // The first character of the iterator name is dropped, so "$i" becomes "i".
                    // The text must be at least one character long after trimming; otherwise
                    // substring(1) throws.
                    loopBeginNode.setIteratorName(temp.substring(1));
                }
            } else if("iteratorValue".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    loopBeginNode.setIteratorValue((((CharacterData)nodes.getFirstChild()).getData().trim()));
                }
            } else if("conditionExpression".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    loopBeginNode.setConditionExpression((((CharacterData)nodes.getFirstChild()).getData().trim()));
                }
            } else if("incrementValue".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    loopBeginNode.setIncrementValue((((CharacterData)nodes.getFirstChild()).getData().trim()));
                }
            } else if("for".equalsIgnoreCase(nodeName)){
                // for, do and while are read by presence alone, and the last one present sets the
                // loop kind.
                loopBeginNode.setLoop(0);
            } else if("while".equalsIgnoreCase(nodeName)){
                loopBeginNode.setLoop(2);
            }  else if("do".equalsIgnoreCase(nodeName)) {
                loopBeginNode.setLoop(1);
            }  else if("endnodeid".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    // The saved end ID is restored as text, the same form in which
                    // newLoopBeginNode stores the ID it predicts.
                    loopBeginNode.setEndNodeID((((CharacterData)nodes.getFirstChild()).getData().trim()));
                }
            }
        }
    }
    
    private void processLoopEndInfo(NodeList list, NodeInf nodeInf){
        // Loop end nodes read only the loop kind here, using the same numbers as loop begin nodes.
        LoopEndNode loopEndNode = (LoopEndNode)nodeInf;
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
             // The loop kinds use the same mapping as LoopBeginNode: for 0, do 1, while 2.
             if("for".equalsIgnoreCase(nodeName)){
                loopEndNode.setLoop(0);
            } else if("while".equalsIgnoreCase(nodeName)){
                loopEndNode.setLoop(2);
            }  else if("do".equalsIgnoreCase(nodeName)) {
                loopEndNode.setLoop(1);
            }  
        }
    }
    
    
    /**
     * Each trigger element sets the call selection: Worklist 0, filedriven 1, PublishMessage 2,
     * timed 3, WebServiceInvocation 4, WebServicePublish 6, WebServiceSubscribe 7,
     * SubscribeMessage 8. If several are present, the last one wins. Values read here are not
     * trimmed, unlike the CharacterData reads elsewhere.
     */
    private void processEventInfo(NodeList list, NodeInf nodeInf) {
        EventNode eventNode = (EventNode)nodeInf;
        NodeList childs;
        Node childNode;
        Hashtable messageproperties;
        Hashtable webserviceproperties;
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if("Serialize".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild()!=null) {
                    // Only the text "true", in any case, gives true. Any other text gives false.
                    eventNode.setSerialize(nodes.getFirstChild().getNodeValue().equalsIgnoreCase("true")?true:false);
                }
            } else if("Persistance".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild()!=null) {
                    eventNode.setPersistance(nodes.getFirstChild().getNodeValue().equalsIgnoreCase("true")?true:false);
                }
            } else if ("SubscribeMessage".equalsIgnoreCase(nodeName)) {
                // Call selection 8. A new properties table is built for this element and replaces
                // any table set by an earlier one.
                eventNode.setCallSelect(8);
                NodeList subscribemessage = nodes.getChildNodes();
                messageproperties = new Hashtable();
                for(int m = 0; m < subscribemessage.getLength(); m++) {
                    // XML child names are stored under different keys: destinationName goes to
                    // QueueName and id goes to MessageID. Only SubscribeMessage reads timeOut.
                    if ("destinationName".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("QueueName", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("message".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Message", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("id".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("MessageID", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("jmsType".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("JmsType", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("Type".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Type", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("timeOut".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("TimeOut", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Notes", subscribemessage.item(m).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                        if(subscribemessage.item(m).getFirstChild() != null)
                            messageproperties.put("Description", subscribemessage.item(m).getFirstChild().getNodeValue());
                    }
                }
                eventNode.setSubscribeMessageProperties(messageproperties);
            } else if ("PublishMessage".equalsIgnoreCase(nodeName)) {
                // Call selection 2. It uses the same keys as SubscribeMessage except TimeOut,
                // which is not read here.
                eventNode.setCallSelect(2);
                NodeList publishmessage = nodes.getChildNodes();
                messageproperties = new Hashtable();
                for(int m = 0; m < publishmessage.getLength(); m++) {
                    if ("destinationName".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("QueueName", publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("message".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Message", publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("id".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("MessageID", publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("jmsType".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("JmsType", publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("Type".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Type", publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Notes", publishmessage.item(m).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(publishmessage.item(m).getNodeName())) {
                        if(publishmessage.item(m).getFirstChild() != null)
                            messageproperties.put("Description", publishmessage.item(m).getFirstChild().getNodeValue());
                    }
                }
                eventNode.setpublishMessageProperties(messageproperties);
            } else if("WebServiceInvocation".equalsIgnoreCase(nodeName)) {
                // WebServiceInvocation uses call selection 4, and its child names map to keys: url
                // goes to URL, namespaceuri to NameSpaceURI, and return to returnvariable.
                eventNode.setCallSelect(4);
                NodeList webservice = nodes.getChildNodes();
                webserviceproperties = new Hashtable();
                for(int m = 0; m < webservice.getLength(); m++) {
                    if("mode".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("Mode", webservice.item(m).getFirstChild().getNodeValue());
                    } else if("url".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("URL", webservice.item(m).getFirstChild().getNodeValue());
                    } else if("namespaceuri".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("NameSpaceURI", webservice.item(m).getFirstChild().getNodeValue());
                    } else if("method".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("method", webservice.item(m).getFirstChild().getNodeValue());
                    } else if("return".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("returnvariable", webservice.item(m).getFirstChild().getNodeValue());
                    } else if("payload".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("payload", webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("Notes", webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("description".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        if(webservice.item(m).getFirstChild() != null)
                            webserviceproperties.put("Description", webservice.item(m).getFirstChild().getNodeValue());
                    } else if ("arguments".equalsIgnoreCase(webservice.item(m).getNodeName())) {
                        NodeList arguments = webservice.item(m).getChildNodes();
                        // outer collects one Vector for each argument element, in document order,
                        // and ends up under the key Arguments.
                        Vector inner, outer = new Vector();
                        for (int arglen = 0;arglen < arguments.getLength(); arglen++) {
                            if ("argument".equalsIgnoreCase(arguments.item(arglen).getNodeName())) {
                                NodeList argument = arguments.item(arglen).getChildNodes();
                                inner = new Vector();
                                for (int len = 0;len < argument.getLength(); len++) {
                                    if ("name".equalsIgnoreCase(argument.item(len).getNodeName())) {
                                        if (argument.item(len).getFirstChild() != null)
                                            inner.addElement(argument.item(len).getFirstChild().getNodeValue());
                                    } else if ("type".equalsIgnoreCase(argument.item(len).getNodeName())) {
                                        if (argument.item(len).getFirstChild() != null)
                                            inner.addElement(argument.item(len).getFirstChild().getNodeValue());
                                    } else if ("value".equalsIgnoreCase(argument.item(len).getNodeName())) {
                                        if (argument.item(len).getFirstChild() != null) {
                                            String value = argument.item(len).getFirstChild().getNodeValue();
                                            // An argument value is kept only when it starts with
                                            // "$", and the "$" is removed, so "$amount" becomes
                                            // "amount". Missing parts just shorten the argument
                                            // Vector. For example, a name and a value with no type
                                            // give [name, value], so positions are not fixed.
                                            if (value.startsWith("$")) {
                                                inner.addElement(value.substring(1,value.length()));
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
            } else if("timed".equalsIgnoreCase(nodeName)){
                // Call selection 3. Unlike most event values, the date and interval texts here are
                // trimmed.
                eventNode.setCallSelect(3);
                childs = nodes.getChildNodes();
                Hashtable table = new Hashtable();                
                for(int j = 0; j < childs.getLength(); j++){
                    childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    // "selected" records which of the two children was read. If both are present,
                    // the later one decides. The waitfor text is stored under the key
                    // "reschedule-every".
                    if("start-date".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("start-date", str);                            
                            table.put("selected","start-date");
                        } 
                    }else if("waitfor".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("reschedule-every", str);
                            table.put("selected","waitfor");                            
                        }
                    } 
                }
                eventNode.setTimedEventProperties(table);
            } else if("Worklist".equalsIgnoreCase(nodeName)) {
                // Call selection 0. XML names are mapped to other keys; for example, applicationid
                // goes to RecordKey and assigneecategory goes to AssignedTo1.
                eventNode.setCallSelect(0);
                NodeList worklist = nodes.getChildNodes();
                Hashtable worklistproperties = new Hashtable();
                for(int worklen = 0; worklen < worklist.getLength(); worklen++) {
                    if("isVariable".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("VariableCheck", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("applicationname".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("ApplicationName", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("applicationid".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("RecordKey", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("assigneeto".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        // assigneeto holds two children, assigneecategory and assignee, which fill
                        // AssignedTo1 and AssignedTo respectively.
                        NodeList assigneeto = worklist.item(worklen).getChildNodes();
                        for(int assignlen = 0; assignlen < assigneeto.getLength(); assignlen++) {
                            if("assigneecategory".equalsIgnoreCase(assigneeto.item(assignlen).getNodeName())) {
                                if(assigneeto.item(assignlen).getFirstChild() != null)
                                    worklistproperties.put("AssignedTo1", assigneeto.item(assignlen).getFirstChild().getNodeValue());
                            } else if("assignee".equalsIgnoreCase(assigneeto.item(assignlen).getNodeName())) {
                                if(assigneeto.item(assignlen).getFirstChild() != null)
                                    worklistproperties.put("AssignedTo", assigneeto.item(assignlen).getFirstChild().getNodeValue());
                            }
                        }
                    } else if("assignedby".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("AssignedBy", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("EffectiveFrom".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("EffectiveFrom", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("status".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Status", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("recordName".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("recordName", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("detailURL".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("detailURL", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("comments".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Comments", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if("priority".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Priority", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("notes".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Notes", worklist.item(worklen).getFirstChild().getNodeValue());                    
                    } else if ("description".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("Description", worklist.item(worklen).getFirstChild().getNodeValue());
                    } else if ("isProcess".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null){
                            String isProcess =worklist.item(worklen).getFirstChild().getNodeValue();
                            // This is stored as a Boolean, while every other worklist property is
                            // stored as the raw text.
                            worklistproperties.put("isProcess", Boolean.parseBoolean(isProcess));
                        }                                
                    } else if ("processName".equalsIgnoreCase(worklist.item(worklen).getNodeName())) {
                        if(worklist.item(worklen).getFirstChild() != null)
                            worklistproperties.put("processName", worklist.item(worklen).getFirstChild().getNodeValue());
                    }
                }
                eventNode.setWorklistproperties(worklistproperties);
            } else if("filedriven".equalsIgnoreCase(nodeName)){
                // Call selection 1. directorypath is stored under the key directory, and timecheck
                // under its own name.
                eventNode.setCallSelect(1);
                childs = nodes.getChildNodes();
                Hashtable fileproperties = new Hashtable();                
                for(int len = 0; len < childs.getLength(); len++) {
                    if("directorypath".equalsIgnoreCase(childs.item(len).getNodeName())) {
                        if(childs.item(len).getFirstChild() != null)
                            fileproperties.put("directory",childs.item(len).getFirstChild().getNodeValue());
                    } else if("timecheck".equalsIgnoreCase(childs.item(len).getNodeName())) {
                        if(childs.item(len).getFirstChild() != null)
                            fileproperties.put("timecheck",childs.item(len).getFirstChild().getNodeValue());
                    } 
                }
                eventNode.setFileDrivenProperties(fileproperties);
            } else if ("WebServicePublish".equalsIgnoreCase(nodeName))
            {
                // WebServicePublish uses call selection 6, and only the listed child elements with
                // text are copied into the details.
                eventNode.setCallSelect(6);
                Hashtable<String, String> publishDetails = new Hashtable<String, String>();
                NodeList publishWSNodeList = nodes.getChildNodes();
                for (int j = 0; j < publishWSNodeList.getLength(); j++)
                {
                    Node publishWSChildNode = publishWSNodeList.item(j);
                    String childNodeName = publishWSChildNode.getNodeName();
                    if ("topicname".equalsIgnoreCase(childNodeName))
                    {
                        // The null check on the value matters when the first child is an element,
                        // because an element's node value is null.
                        if (publishWSChildNode.getFirstChild() != null)
                        {
                            String topicname = publishWSChildNode.getFirstChild().getNodeValue();
                            if (topicname != null)
                            {
                                publishDetails.put("topicname", topicname);
                            }
                        }
                    } else if ("namespaceuri".equalsIgnoreCase(childNodeName))
                    {
                        if (publishWSChildNode.getFirstChild() != null)
                        {
                            String namespaceuri = publishWSChildNode.getFirstChild().getNodeValue();
                            if (namespaceuri != null)
                            {
                                publishDetails.put("namespaceuri", namespaceuri);
                            }
                        }
                    } else if ("url".equalsIgnoreCase(childNodeName))
                    {
                        if (publishWSChildNode.getFirstChild() != null)
                        {
                            String url = publishWSChildNode.getFirstChild().getNodeValue();
                            if (url != null)
                            {
                                publishDetails.put("url", url);
                            }
                        }
                    } else if ("methodname".equalsIgnoreCase(childNodeName))
                    {
                        if (publishWSChildNode.getFirstChild() != null)
                        {
                            String methodname = publishWSChildNode.getFirstChild().getNodeValue();
                            if (methodname != null)
                            {
                                publishDetails.put("methodname", methodname);
                            }
                        }
                    } else if ("payload".equalsIgnoreCase(childNodeName))
                    {
                        if (publishWSChildNode.getFirstChild() != null)
                        {
                            String returnVar = publishWSChildNode.getFirstChild().getNodeValue();
                            if (returnVar != null)
                            {
                                publishDetails.put("payload", returnVar);
                            }
                        }
                    }
                } // end for
                eventNode.setPublishWebserviceDetails(publishDetails);
            } else if ("WebServiceSubscribe".equalsIgnoreCase(nodeName))
            {
                // WebServiceSubscribe uses call selection 7, and the returnvar element is stored
                // under the key "returnvariable".
                eventNode.setCallSelect(7);
                Hashtable<String, String> subscribeDetails = new Hashtable<String, String>();
                NodeList subscribeWSNodeList = nodes.getChildNodes();
                for (int j = 0; j < subscribeWSNodeList.getLength(); j++)
                {
                    Node subscribeWSChildNode = subscribeWSNodeList.item(j);
                    String childNodeName = subscribeWSChildNode.getNodeName();
                    if ("groupname".equalsIgnoreCase(childNodeName))
                    {
                        if (subscribeWSChildNode.getFirstChild() != null)
                        {
                            String groupname = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (groupname != null)
                            {
                                subscribeDetails.put("groupname", groupname);
                            }
                        }
                    } else if ("topicname".equalsIgnoreCase(childNodeName))
                    {
                        if (subscribeWSChildNode.getFirstChild() != null)
                        {
                            String topicname = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (topicname != null)
                            {
                                subscribeDetails.put("topicname", topicname);
                            }
                        }
                    } else if ("namespaceuri".equalsIgnoreCase(childNodeName))
                    {
                        if (subscribeWSChildNode.getFirstChild() != null)
                        {
                            String namespaceuri = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (namespaceuri != null)
                            {
                                subscribeDetails.put("namespaceuri", namespaceuri);
                            }
                        }
                    } else if ("url".equalsIgnoreCase(childNodeName))
                    {
                        if (subscribeWSChildNode.getFirstChild() != null)
                        {
                            String url = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (url != null)
                            {
                                subscribeDetails.put("url", url);
                            }
                        }
                    } else if ("methodname".equalsIgnoreCase(childNodeName))
                    {
                        if (subscribeWSChildNode.getFirstChild() != null)
                        {
                            String methodname = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (methodname != null)
                            {
                                subscribeDetails.put("methodname", methodname);
                            }
                        }
                    } else if ("returnvar".equalsIgnoreCase(childNodeName))
                    {
                        if (subscribeWSChildNode.getFirstChild() != null)
                        {
                            String returnVar = subscribeWSChildNode.getFirstChild().getNodeValue();
                            if (returnVar != null)
                            {
                                subscribeDetails.put("returnvariable", returnVar);
                            }
                        }
                    }
                } // end for
                eventNode.setSubscribeWebserviceDetails(subscribeDetails);
            } // end if of "WebServiceSubscribe"
        }
    }
    
    /**
     * The call selection comes from the element present: none 0, MessageDriven 1,
     * publishwebservice 2, error 3, terminate 4. If several are present, the last one wins.
     */
    private void processDoneTriggerInfo(NodeList list, NodeInf nodeInf) {
        DoneNode doneNode = (DoneNode)nodeInf;
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("none".equalsIgnoreCase(nodeName)){
                doneNode.setCallSelect(0);
            } else if ("MessageDriven".equalsIgnoreCase(nodeName)){                
                // Call selection 1. Values in this table are trimmed, unlike the message
                // properties read by processEventInfo.
                doneNode.setCallSelect(1);
                
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                Hashtable table = new Hashtable();
                for(int k = 0; k < childs.getLength(); k++){
                    childNode = childs.item(k);
                    String childNodeName = childNode.getNodeName();
                    if("queuename".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("QueueName", ((CharacterData)childNode.getFirstChild()).getData().trim());
                        }
                    } else if("message".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("Message", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("messageid".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("MessageID", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("jmsType".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("JmsType", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("notes".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("Notes", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("description".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("Description", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    }
                }
                doneNode.setTriggerProperties(table);
            }  else if ("publishwebservice".equalsIgnoreCase(nodeName)){
                // Call selection 2. The XML name namespaceurl is stored under the key
                // namespaceuri.
                doneNode.setCallSelect(2);
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                Hashtable<String, String> webserviceproperties = new Hashtable<String, String>();
                for(int len = 0; len < childs.getLength(); len++){
                    if("topicname".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if(childs.item(len).getFirstChild() != null)
                            webserviceproperties.put("topicname",childs.item(len).getFirstChild().getNodeValue());
                    } else if("namespaceurl".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if(childs.item(len).getFirstChild() != null)
                            webserviceproperties.put("namespaceuri",childs.item(len).getFirstChild().getNodeValue());
                    } else if("url".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if(childs.item(len).getFirstChild() != null)
                            webserviceproperties.put("url",childs.item(len).getFirstChild().getNodeValue());
                    } else if("methodname".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if(childs.item(len).getFirstChild() != null)
                            webserviceproperties.put("methodname",childs.item(len).getFirstChild().getNodeValue());
                    }  else if("payload".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if(childs.item(len).getFirstChild() != null)
                            webserviceproperties.put("payload",childs.item(len).getFirstChild().getNodeValue());
                    }
                }
                doneNode.setTriggerProperties(webserviceproperties);
            } else if ("error".equalsIgnoreCase(nodeName)){
                // Call selection 3 stores only the errorcode, and the text is not trimmed.
                doneNode.setCallSelect(3);
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                Hashtable errorProperties = new Hashtable();
                for(int len = 0; len < childs.getLength(); len++) {
                    if("errorcode".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if(childs.item(len).getFirstChild() != null)
                            errorProperties.put("errorcode", childs.item(len).getFirstChild().getNodeValue());
                    }
                }
                doneNode.setTriggerProperties(errorProperties);                
            } else if ("terminate".equalsIgnoreCase(nodeName)){
                // terminate carries no properties. A trigger table set by an earlier element in
                // the same node is left on the node.
                doneNode.setCallSelect(4);
            }
        }
    }
    
    /**
     * The call selection comes from the element present: manual 0, called 1, timed 2, eventtrigger
     * 3, MessageDriven 5, filedriven 6, wsdriven 7.
     */
    private void processTriggerInfo(NodeList list, NodeInf nodeInf) {
        StartNode startNode = (StartNode)nodeInf;
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("manual".equalsIgnoreCase(nodeName)){
                // Call selection 0. Only the userid child is read.
                startNode.setCallSelect(0);
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                for(int j = 0; j < childs.getLength(); j++){
                    childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("userid".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            // A new single-entry table is set for each matching child, so if the
                            // element repeats, the last one replaces the earlier ones.
                            Hashtable table = new Hashtable();
                            table.put("userid", ((CharacterData)childNode.getFirstChild()).getData().trim());
                            startNode.setTriggerProperty(table);
                        }
                    }
                }
            }  else if ("called".equalsIgnoreCase(nodeName)){
                startNode.setCallSelect(1);
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                for(int j = 0; j < childs.getLength(); j++){
                    childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("root".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            Hashtable table = new Hashtable();
                            table.put("called", ((CharacterData)childNode.getFirstChild()).getData().trim());
                            startNode.setTriggerProperty(table);
                        }
                    }
                }
            } else if ("timed".equalsIgnoreCase(nodeName)){
                // Call selection 2. One table collects start-date, reschedule-every and ad-hoc,
                // each trimmed, and it is set once after the loop.
                startNode.setCallSelect(2);
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                Hashtable table = new Hashtable();
                for(int j = 0; j < childs.getLength(); j++){
                    childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("start-date".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("start-date", str);
                        }
                    }else if("reschedule-every".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("reschedule-every", str);
                        }
                    }else if("ad-hoc".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("ad-hoc", str);
                        }                        
                    }
                }
                startNode.setTriggerProperty(table);
            } else if ("eventtrigger".equalsIgnoreCase(nodeName)) {
                // Call selection 3. The text of the root child is stored under the key event.
                startNode.setCallSelect(3);
                NodeList childs = nodes.getChildNodes();
                Node childNode;
                for(int j = 0; j < childs.getLength(); j++){
                    childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("root".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            Hashtable table = new Hashtable();
                            table.put("event", ((CharacterData)childNode.getFirstChild()).getData().trim());
                            startNode.setTriggerProperty(table);
                        }
                    }
                }
            }else if ("MessageDriven".equalsIgnoreCase(nodeName)){
                // MessageDriven uses call selection 5, and variableName is stored under the key
                // "variable".
                startNode.setCallSelect(5);

                NodeList childs = nodes.getChildNodes();
                Node childNode;
                Hashtable table = new Hashtable();
                for(int k = 0; k < childs.getLength(); k++){
                    childNode = childs.item(k);
                    String childNodeName = childNode.getNodeName();
                    if("queue".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("queue", ((CharacterData)childNode.getFirstChild()).getData().trim());
                        }
                    } else if("variableName".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("variable", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("type".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("type", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("jmsType".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("jmsType", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    }  else if("queuetype".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("queuetype", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    }  else if("fromproperty".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("fromproperty", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    } else if("services".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild() != null){
                            table.put("services", ((CharacterData)childNode.getFirstChild()).getData().trim() );
                        }
                    }
                }
                startNode.setTriggerProperty(table);
            } else if("filedriven".equalsIgnoreCase(nodeName)){
                // Call selection 6. File properties are stored without trimming, under the keys
                // directory and timecheck.
                startNode.setCallSelect(6);
                NodeList childs = nodes.getChildNodes();                
                Hashtable fileproperties = new Hashtable();
                for(int len = 0; len < childs.getLength(); len++) {
                    if("directorypath".equalsIgnoreCase(childs.item(len).getNodeName())) {
                        if(childs.item(len).getFirstChild() != null)
                            fileproperties.put("directory",childs.item(len).getFirstChild().getNodeValue());
                    } else if("timecheck".equalsIgnoreCase(childs.item(len).getNodeName())) {
                        if(childs.item(len).getFirstChild() != null)
                            fileproperties.put("timecheck",childs.item(len).getFirstChild().getNodeValue());
                    }
                }
                startNode.setTriggerProperty(fileproperties);
            } else if("wsdriven".equalsIgnoreCase(nodeName)){
                // Call selection 7. topicname is stored under the key topic.
                startNode.setCallSelect(7);
                NodeList childs = nodes.getChildNodes();                
                Hashtable fileproperties = new Hashtable();
                for(int len = 0; len < childs.getLength(); len++) {
                    if ("topicname".equalsIgnoreCase(childs.item(len).getNodeName())){
                        if (childs.item(len).getFirstChild() != null)
                            fileproperties.put("topic",childs.item(len).getFirstChild().getNodeValue());
                    } else if ("input".equalsIgnoreCase(childs.item(len).getNodeName())){
                        // The input text is passed through EBPACUtility.removeVar before it is
                        // stored under the key "input".
                        if(childs.item(len).getFirstChild() != null)
                            fileproperties.put("input",EBPACUtility.removeVar(childs.item(len).getFirstChild().getNodeValue()));
                    }
                }
                startNode.setTriggerProperty(fileproperties);
            }
        }
    }
    
    /**
     * Only actions nested under <actions><activated> are loaded, and they are passed to setAction
     * with mode 1. processActionInfo loads plain node actions with mode 0.
     */
    private void processTaskActionInfo(NodeList list,NodeInf nodeInf) {
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("actions".equalsIgnoreCase(nodeName)){
                NodeList node = nodes.getChildNodes();
                for(int j=0;j<node.getLength();j++){
                    Node action = node.item(j);
                    String nodeName1 = action.getNodeName();
                    // Only the activated child is read. Other children of actions are skipped, so
                    // actions placed directly under actions are not loaded for a task.
                    if("activated".equalsIgnoreCase(nodeName1)){
                        NodeList node1 = action.getChildNodes();
                        for(int k=0;k<node1.getLength();k++){
                            Node nodes2 = node1.item(k);
                            String nodeName2 = nodes2.getNodeName();
                            if("#text".equalsIgnoreCase(nodeName2))
                                continue;
                            try {
                                ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName2).newInstance();
                                actionClass.loadXML(nodes2);
                                nodeInf.setAction(actionClass,1);
                            } catch(Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    }
                }
            } else if ("attachedevents".equalsIgnoreCase(nodeName)) {
                // Each events child adds one row to attachedevent. When the event is timed,
                // SubscribeMessage, error, condition or WebServiceSubscribe, it also adds one
                // table to attachHash.
                NodeList events = nodes.getChildNodes();
                Vector attachedevent = new Vector(),inner;
                HashMap attachHash = new HashMap();
                for (int k = 0; k < events.getLength(); k++) {
                    if ("events".equalsIgnoreCase(events.item(k).getNodeName())) {
                        // getTaskNode runs processCommonInfo first, so this shape 10 replaces the
                        // shape chosen there, including shape 3 for a disabled task.
                        nodeInf.setShape(10);
                        NodeList eventchild = events.item(k).getChildNodes();
                        inner = new Vector();
                        // Element 0 is the position of this <events> element among all children of
                        // <attachedevents>, whitespace text nodes included. With indented XML the
                        // positions run 1, 3, 5 and so on rather than 0, 1, 2. attachHash is keyed
                        // by the same position.
                        inner.add(0,new Integer(k));
                        for (int l = 0; l < eventchild.getLength(); l++) {
                            // Entries are inserted at fixed indices 1 and 2. <eventtype> must
                            // therefore be present and come before <nextnodeid>; otherwise
                            // inserting at index 2 into a one-element Vector throws.
                            if("eventtype".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
                               if(eventchild.item(l).getFirstChild() != null)
                                   inner.add(1,eventchild.item(l).getFirstChild().getNodeValue());
                            } else if("nextnodeid".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
                               if(eventchild.item(l).getFirstChild() != null)
                                   inner.add(2,eventchild.item(l).getFirstChild().getNodeValue());
                            } else if ( "timed".equalsIgnoreCase(eventchild.item(l).getNodeName()) ) {
                                NodeList childs = eventchild.item(l).getChildNodes();
                                Node childNode;
                                Hashtable table = new Hashtable();
                                for(int j = 0; j < childs.getLength(); j++){
                                    childNode = childs.item(j);
                                    String childNodeName = childNode.getNodeName();
                                    if("start-date".equalsIgnoreCase(childNodeName)){
                                        if(childNode.getFirstChild() != null){
                                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                                            table.put("start-date", str);
                                            // Here the start choice is recorded as "start", while
                                            // processEventInfo records it as "start-date". Readers
                                            // of the attached-event table must expect "start".
                                            table.put("selected","start");
                                        }
                                    } else if("waitfor".equalsIgnoreCase(childNodeName)){
                                        if(childNode.getFirstChild() != null){
                                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                                            table.put("reschedule-every", str);
                                            table.put("selected","waitfor");
                                        }
                                    } 
                                }
                               // attachHash is keyed by the autoboxed Integer k, the same number
                               // stored as element 0 of the row.
                               attachHash.put(k,table);
                            } else if ("SubscribeMessage".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
                               NodeList subscribemessage = eventchild.item(l).getChildNodes();
                               Hashtable messageproperties = new Hashtable();
                               for(int m = 0; m < subscribemessage.getLength(); m++) {
                                    if ("destinationName".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("QueueName", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("message".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("Message", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("id".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("MessageID", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("jmsType".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("JmsType", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("Type".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("Type", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("timeOut".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("TimeOut", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("notes".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("Notes", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    } else if ("description".equalsIgnoreCase(subscribemessage.item(m).getNodeName())) {
                                        if(subscribemessage.item(m).getFirstChild() != null)
                                            messageproperties.put("Description", subscribemessage.item(m).getFirstChild().getNodeValue());
                                    }
                                }
                               attachHash.put(k,messageproperties);
                            } else if ("error".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
                                NodeList errorNode = eventchild.item(l).getChildNodes();
                                Hashtable errorproperties = new Hashtable();
                                for(int m = 0; m < errorNode.getLength(); m++) {
                                    if("errorCode".equalsIgnoreCase(errorNode.item(m).getNodeName())) {
                                        if(errorNode.item(m).getFirstChild() != null)
                                            errorproperties.put("errorcode", errorNode.item(m).getFirstChild().getNodeValue());
                                    }
                                }
                                // An error event stores only errorcode, read from an errorCode
                                // child and not trimmed.
                                attachHash.put(k,errorproperties);
                            } else if ("condition".equalsIgnoreCase(eventchild.item(l).getNodeName())) {
                                NodeList condNodeList = eventchild.item(l).getChildNodes();
                                Hashtable conditionProperties = new Hashtable();
                                for(int condCount = 0; condCount < condNodeList.getLength(); condCount++) {
                                    if("conditionValue".equalsIgnoreCase(condNodeList.item(condCount).getNodeName())) {
                                        if(condNodeList.item(condCount).getFirstChild() != null)
                                            conditionProperties.put("conditionvalue", condNodeList.item(condCount).getFirstChild().getNodeValue());
                                    }
                                }
                                // A condition event stores its conditionValue under the key
                                // conditionvalue.
                                attachHash.put(k,conditionProperties);
                            } else if ("WebServiceSubscribe".equalsIgnoreCase(eventchild.item(l).getNodeName()))
                            {
                                Hashtable<String, String> subscribeDetails = new Hashtable<String, String>();
                                NodeList subscribeWSNodeList = eventchild.item(l).getChildNodes();
                                for (int j = 0; j < subscribeWSNodeList.getLength(); j++)
                                {
                                    Node subscribeWSChildNode = subscribeWSNodeList.item(j);
                                    String childNodeName = subscribeWSChildNode.getNodeName();
                                    if ("groupname".equalsIgnoreCase(childNodeName))
                                    {
                                        if (subscribeWSChildNode.getFirstChild() != null)
                                        {
                                            String groupname = subscribeWSChildNode.getFirstChild().getNodeValue();
                                            if (groupname != null)
                                            {
                                                subscribeDetails.put("groupname", groupname);
                                            }
                                        }
                                    } else if ("topicname".equalsIgnoreCase(childNodeName))
                                    {
                                        if (subscribeWSChildNode.getFirstChild() != null)
                                        {
                                            String topicname = subscribeWSChildNode.getFirstChild().getNodeValue();
                                            if (topicname != null)
                                            {
                                                subscribeDetails.put("topicname", topicname);
                                            }
                                        }
                                    } else if ("namespaceuri".equalsIgnoreCase(childNodeName))
                                    {
                                        if (subscribeWSChildNode.getFirstChild() != null)
                                        {
                                            String namespaceuri = subscribeWSChildNode.getFirstChild().getNodeValue();
                                            if (namespaceuri != null)
                                            {
                                                subscribeDetails.put("namespaceuri", namespaceuri);
                                            }
                                        }
                                    } else if ("url".equalsIgnoreCase(childNodeName))
                                    {
                                        if (subscribeWSChildNode.getFirstChild() != null)
                                        {
                                            String url = subscribeWSChildNode.getFirstChild().getNodeValue();
                                            if (url != null)
                                            {
                                                subscribeDetails.put("url", url);
                                            }
                                        }
                                    } else if ("methodname".equalsIgnoreCase(childNodeName))
                                    {
                                        if (subscribeWSChildNode.getFirstChild() != null)
                                        {
                                            String methodname = subscribeWSChildNode.getFirstChild().getNodeValue();
                                            if (methodname != null)
                                            {
                                                subscribeDetails.put("methodname", methodname);
                                            }
                                        }
                                    } else if ("returnvar".equalsIgnoreCase(childNodeName))
                                    {
                                        if (subscribeWSChildNode.getFirstChild() != null)
                                        {
                                            String returnVar = subscribeWSChildNode.getFirstChild().getNodeValue();
                                            if (returnVar != null)
                                            {
                                                subscribeDetails.put("returnvariable", returnVar);
                                            }
                                        }
                                    }
                                } // end for
                                attachHash.put(k,subscribeDetails);
                            } // end of if for "WebServiceSubscribe"
                        }
                        // The same growing Vector and map are passed to the task after every
                        // <events> element. After the loop the task holds all of them.
                        attachedevent.add(inner);
                        ((TaskNode)nodeInf).setAttachedEventDetails(attachedevent);
                        ((TaskNode)nodeInf).setAttachedEvent(attachHash);
                    }
                }
            }
        }
    }
    
    /**
     * The variable table maps the splitter type to a list of condition rows. Each row holds the
     * next ID, the expression and the fork variables, in the order they appear, with "" for empty
     * elements. If <type> is missing, the table is stored under a null key.
     */
    private void processSplitterInfo(NodeList list, NodeInf nodeInf) {
        // inf is cast to SplitterNode for the type and default settings, so only splitters may
        // reach this reader.
        ForkInf inf = (ForkInf)nodeInf;
        String type = null;
        Vector outer = new Vector();
        HashMap map = new HashMap();
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("type".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    // The type text is not trimmed, so the Inclusive test below compares exactly
                    // what the file holds.
                    type = nodes.getFirstChild().getNodeValue();
                    ((SplitterNode)inf).setType(nodes.getFirstChild().getNodeValue());
                    ((SplitterNode)inf).setTemp_type(nodes.getFirstChild().getNodeValue());
                }
            } else if ("conditions".equalsIgnoreCase(nodeName)) {
                NodeList nextslist = nodes.getChildNodes();
                for(int j = 0; j < nextslist.getLength(); j++){
                    Node nextnode = nextslist.item(j);
                    if("condition".equalsIgnoreCase(nextnode.getNodeName())){
                        NodeList nextlist = nextnode.getChildNodes();
                        Vector inner = new Vector();
                        for(int k =0; k < nextlist.getLength(); k++){
                            if("nextid".equalsIgnoreCase(nextlist.item(k).getNodeName())){
                                if(nextlist.item(k).getFirstChild() != null){
                                    inner.add(nextlist.item(k).getFirstChild().getNodeValue());
                                } else{
                                    inner.add("");
                                }
                            } else if("expression".equalsIgnoreCase(nextlist.item(k).getNodeName())){
                                if(nextlist.item(k).getFirstChild() != null){
                                    inner.add(nextlist.item(k).getFirstChild().getNodeValue());
                                } else{
                                    inner.add("");                        
                                }
                            } else if ("forkvariables".equalsIgnoreCase(nextlist.item(k).getNodeName())) {
                                NodeList forkVariables = nextlist.item(k).getChildNodes();
                                String variables = "";
                                for(int m =0; m < forkVariables.getLength(); m++) {
                                    NodeList forkvariable = forkVariables.item(m).getChildNodes();
                                    String var = "";
                                    for(int n = 0; n < forkvariable.getLength(); n++) {
                                        if("name".equalsIgnoreCase(forkvariable.item(n).getNodeName())) {
                                            if(forkvariable.item(n).getFirstChild() != null) {
                                                // Each fork variable is written as name/type, and
                                                // variables are joined with "~". For example,
                                                // a:String and b:int give "a/String~b/int".
                                                var = var + forkvariable.item(n).getFirstChild().getNodeValue() + "/";
                                            }
                                        } else if("type".equalsIgnoreCase(forkvariable.item(n).getNodeName())){
                                            if(forkvariable.item(n).getFirstChild() != null) {
                                                var = var + forkvariable.item(n).getFirstChild().getNodeValue();
                                            }
                                        }
                                    }
                                    // "#Text" compared case-insensitively also matches "#text", so
                                    // whitespace text nodes between <forkvariable> elements are
                                    // not joined in.
                                    if(!"#Text".equalsIgnoreCase(forkVariables.item(m).getNodeName())){
                                        if("".equalsIgnoreCase(variables)){
                                            variables = variables + var;
                                        } else {
                                            String str = variables.substring(variables.length()-1, variables.length());
                                            if(!str.equalsIgnoreCase("~"))
                                                variables = variables + "~" + var;                                
                                        }
                                    }                                
                                }
                                inner.add(variables);
                            }
                        }
                        // Inclusive rows that lack <forkvariables> are padded with "", so every
                        // Inclusive row has three entries.
                        if("Inclusive".equalsIgnoreCase(type) && inner.size() == 2){
                            inner.add("");
                        }
                        outer.add(inner);
                    }
                }
            } else if ("default".equalsIgnoreCase(nodeName)) {
                // The text must be an integer, or new Integer throws NumberFormatException.
                if(nodes.getFirstChild() != null)
                    ((SplitterNode)inf).setDefaultNodeId(new Integer(nodes.getFirstChild().getNodeValue()));
            } else if("joinnodeid".equalsIgnoreCase(nodeName)) {
                if(nodes.getFirstChild() != null)
                ((SplitterNode)inf).setNextForkId(Integer.parseInt(nodes.getFirstChild().getNodeValue()));
            }
        }
        // The map always has one entry: the type, or null, mapped to all condition rows in
        // document order.
        map.put(type,outer);
        inf.setVariableTable(map);
    }
    
    /**
     * Plain node actions are loaded by tag name from the actions package and passed to setAction
     * with mode 0. A failure is printed and that action is skipped.
     */
    private void processActionInfo(NodeList list,NodeInf nodeInf) {
        for (int i = 0; i < list.getLength(); i++){
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if ("actions".equalsIgnoreCase(nodeName)){
                NodeList node = nodes.getChildNodes();
                for(int j=0;j<node.getLength();j++){
                    Node action = node.item(j);
                    String nodeName1 = action.getNodeName();
                    if("#text".equalsIgnoreCase(nodeName1))
                        continue;
                    try {
                        ActionInf actionClass = (ActionInf)Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance();
                        actionClass.loadXML(action);
                        nodeInf.setAction(actionClass,0);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * With no status data (design mode) every node gets shape 0. With status data, a node listed
     * in a row gets that row's shape, and an unlisted node gets 3. For example, a row whose
     * element 3 is "12" and element 4 is 5 gives node 12 shape 5, and node 13 with no row gets
     * shape 3.
     */
    private int getShapeType(int node) {
        int nodeID = node;
        if(statusData != null) {
            Vector temp = (Vector)statusData;
            // The first row whose element 3 matches the node ID decides the shape, and any later
            // rows for that ID are ignored.
            for(int i = 0; i < temp.size(); i++) {
                Vector inner = (Vector)temp.elementAt(i);
                inner.elementAt(3);
                int no = Integer.parseInt( (String) inner.elementAt(3));
                if(no == nodeID) {
                    return ((Integer)inner.elementAt(4)).intValue();
                }
            }
            return 3;
        } else {
            return 0;
        }
    }
    
    /**
     * Shows a modal dialog owned by the process view's frame, and always returns false.
     */
    private boolean statusMessage(String title, String ex, int messageType) {
        try {
            String message = ex;
            int optionType = JOptionPane.DEFAULT_OPTION;
            JOptionPane pane = new JOptionPane(message,messageType,optionType);
            // The dialog's owner is the frame returned by ProcessTemplateView.getMyFrame, so it is
            // centred on and blocks that frame.
            JDialog dialog = pane.createDialog(ProcessTemplateView.getMyFrame(),title);
            // setVisible blocks until the user closes the dialog, because dialogs made by
            // JOptionPane.createDialog are modal.
            dialog.setVisible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Counts only StartNode objects; BeginNode objects are not counted.
     */
    public int startNodeCheck() {
        int startNode = 0;
        TemplateComponentFlow pos = getFirstObjectPos();
        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf) {
                NodeInf nodeObj = (NodeInf) obj;
                if (nodeObj instanceof StartNode)
                    startNode++;
            }
        }
        // For example, two StartNodes and one BeginNode give 2, while nodeCheck would accept that
        // design because of the single BeginNode.
        return startNode;
    }
    
    /**
     * A connector end is matched by the fifth character of its text, and the first match is
     * returned. The text must be at least five characters long, or charAt(4) throws.
     */
    public TemplateComponent connectorEndCheck(char mychar) {
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if(obj instanceof NodeInf) {
                nodeObj = (NodeInf) obj;
                if(nodeObj instanceof ConnectorEnd) {
                    ConnectorEnd connectorEnd = (ConnectorEnd)nodeObj;
                    // charAt(4) is the fifth character, so for the text "abcdE" a call with mychar
                    // 'E' matches.
                    char c = connectorEnd.getText().charAt(4);
                    if(c == mychar){
                        return (ConnectorEnd)nodeObj;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * A connector start is matched by the fifth character of its text, the same way as in
     * connectorEndCheck.
     */
    public TemplateComponent connectorStartCheck(char mychar) {
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if(obj instanceof NodeInf) {
                nodeObj = (NodeInf) obj;
                if(nodeObj instanceof ConnectorStart) {
                    ConnectorStart connectorStart = (ConnectorStart)nodeObj;
                    // The first connector start whose fifth character matches is returned. Any
                    // later matches are never seen.
                    char c = connectorStart.getText().charAt(4);
                    if(c == mychar){
                        return (ConnectorStart)nodeObj;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Finds the LoopEndNode whose ID is one more than myId. For example, myId 14 finds end node
     * 15, relying on the pairing set up in newLoopBeginNode.
     */
    public TemplateComponent loopEndCheck(int myId) {
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if(obj instanceof NodeInf) {
                nodeObj = (NodeInf) obj;
                if(nodeObj instanceof LoopEndNode) {
                    LoopEndNode loopEnd = (LoopEndNode)nodeObj;
                    int foundId = loopEnd.getID();
                    // The match depends only on the offset of one. An end node created out of
                    // order would pair with whichever begin node sits one ID below it.
                    if(myId == foundId - 1){
                        return (LoopEndNode)nodeObj;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * An empty element gives "", not null, so loadFromXML then stores "" in the table.
     */
    private String getCorrelationVarId(Node node){
        String corrId = "";
        if(node.getFirstChild() != null )
            corrId = ((CharacterData)node.getFirstChild()).getData().trim();
        return corrId;
    }
    
    /**
     * Finds the LoopBeginNode whose ID is one less than myId. For example, myId 15 finds begin
     * node 14.
     */
    public TemplateComponent loopBeginCheck(int myId) {
        NodeInf nodeObj = null;
        TemplateComponentFlow pos = getFirstObjectPos();        
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if(obj instanceof NodeInf) {
                nodeObj = (NodeInf) obj;
                if(nodeObj instanceof LoopBeginNode) {
                    LoopBeginNode loopBegin = (LoopBeginNode)nodeObj;
                    int foundId = loopBegin.getID();
                    if(myId == foundId + 1){
                        return (LoopBeginNode)nodeObj;
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * Values are taken as written, without trimming. expectednodeids is split on commas without
     * trimming either, so "4, 7" gives "4" and " 7".
     */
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
            } else if ("type".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    conditionalnode.setType(nodes.getFirstChild().getNodeValue());
                }
            } else if ("complextype".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    // The rule type is stored under the key ruletype and is not trimmed.
                    conditionalnode.setComplexType("ruletype", nodes.getFirstChild().getNodeValue());
                }
            } else if ("expectednodeids".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {                    
                    String expectednodeids = nodes.getFirstChild().getNodeValue();
                    // String.split drops trailing empty strings, so "4,7," gives two entries,
                    // while ",4" gives an empty first entry.
                    String[] exStrings = expectednodeids.split(",");
                    Vector v = new Vector();
                    for (int j = 0; j < exStrings.length; j++)
                    {
                        String exString = exStrings[j];
                        v.add(exString);                        
                    }                    
                    conditionalnode.setComplexType("forkids", v);
                }
            } else if ("count".equalsIgnoreCase(nodeName))
            {
                if (nodes.getFirstChild() != null)
                {
                    // count is kept as text under the key count, and no conversion to a number is
                    // done here.
                    conditionalnode.setComplexType("count", nodes.getFirstChild().getNodeValue());
                }
            }
        }
    }

    /**
     * Builder strutsconfig Node (the interface asks every document for it; see the AFB document)
     */
    public NodeInf newStrutsConfigNode( String tempDefID)
    {
        StrutsConfigNode strutsConfignode = new StrutsConfigNode();
        // Builderinitialize is used here in place of initialize, with one ID from the shared
        // counter and a drag flag of true.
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
