/*
 * Holds one workflow design as a diagram document. It creates node figures with document-wide
 * numeric IDs, links their connector ports, checks the design and writes it out, and rebuilds the
 * diagram from a saved workflow XML file. Saving runs save, then storeXML, which checks the design
 * with isComplete and nodeCheck, writes the workflow XML through Crimson and then writes a
 * generated struts-config.xml. Loading runs loadFromXML, loadPrintXML or loadStatusXML, then
 * initialize, then the per-type get...Node builders, and finally createLinks redraws links from
 * the stored next IDs. Both paths share myLastNodeID, idList and objVector.
 */
package com.talnevia.workbench.studio.AFB;

import com.peldetia.platform.logger.BPMSLogger;
import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.properties.SystemProperty;
import com.talnevia.core.util.EBPACUtility;
import com.talnevia.core.xmlhandler.XmlHeader;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.AppExceptionCategoryData;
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
import com.talnevia.workbench.studio.tree.AppExceptionTreeNode;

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

public class ApplicationTemplateDocument extends TemplateDocument implements ProcessDocument{
    
    /**
     * Codes stored in errorMessage by checkPort and nodeCheck. The failure branch of storeXML
     * switches on them to pick the dialog text and the message of the exception it throws.
     */
    private static final int ISCOMPLETE = 0;
    private static final int STARTCHECK = 1;
    private static final int DONECHECK = 2;
    
    // Update hint fired when the name of the workflow is changed
    public static final int NAME_CHANGED = 0x10000;
    /**
     * Private update hint fired by setLocation, with the previous path passed as prevVal.
     */
    private static final int LOCATION_CHANGED = 0x10001;
    /**
     * Both fields start as the empty string so that setName and setLocation can call equals on the
     * old value. An empty location also makes updateLocationModifiable treat the design as
     * writable.
     */
    private String myName = "";
    private String myLocation = "";

    /**
     * Suffix for the property key of the default workflow file read by loadFromXML. With
     * application "X" the key becomes "defaultXML" + "X", which is "defaultXMLX".
     */
    private String application = "";
    
    /** The last node ID assigned. */
    private int myLastNodeID;
    
    /** Flag to track the modifiable state of the file */
    private boolean myIsLocationModifiable = true;
    /**
     * Dirty flag read through isModified. In this class only the setModified(true) call made by
     * fireUpdate writes it, so callers must clear it through setModified(false).
     */
    private boolean myIsModified;
    /**
     * Maps each loaded node's Integer ID to its NodeInf. initialize replaces it with an empty map
     * on every load, and the link builders resolve next IDs through it. When two elements share an
     * ID, the later put wins in the map, but both figures have already been appended to the
     * diagram.
     */
    private HashMap dataSet;
    private Document document;
    private Point p;
    /**
     * Integer IDs of join nodes that have already received one incoming link while links were
     * rebuilt. A second link to the same ID goes to the join's second input port. Nothing in this
     * class empties it, so the rule spans every load on this instance.
     */
    private Vector objVector ;
    
    /**
     * Placed between TemplateName and TemplateDefName in every workflow path. Nothing is inserted
     * after FilePath, so FilePath must already end with a separator.
     */
    protected String fileSeparator = SystemProperty.getFileSeparator();
    /**
     * Every node and port ID handed out by getNextNodeID or read from a file, stored as Integer
     * objects. The same Vector object is passed to break, continue, splitter and SendJSP nodes
     * through setIDList, and removeIDFromList drops entries from it by value.
     */
    private Vector idList;
    private Vector variableList;
    
    /**
     * Holds ISCOMPLETE, STARTCHECK or DONECHECK after a failed check, and starts at -1.
     * errorMessageString carries the node-ID text, and only the ISCOMPLETE case uses it.
     */
    private int errorMessage = -1;
    private String errorMessageString;
    
    /**
     * Parser objects and parse results set by initialize. list holds the direct children of the
     * root element, which each load method scans for a "nodes" element.
     */
    private DocumentBuilderFactory factory;
    private  DocumentBuilder builder;
    private Document doc;
    private Element rootElement;
    private NodeList list;
    
    /**
     * Run-status rows given to loadStatusXML. Each row is a Vector: element 3 is the node ID as a
     * String, element 4 an Integer shape, and element 5 a HashMap of variable names to values.
     * While it is null, getShapeType returns 0 for every node.
     */
    private List  statusData;
    /**
     * Cleared by processCommonInfo when an ID element has no text, and returned by loadFromXML.
     * Nothing sets it back to true, so once cleared it stays false for this instance.
     */
    private  boolean errorFreeXML = true;
    /**
     * Static, so every instance shares it. processCommonInfo resets it at the start of each node,
     * sets it when a "disabled" element holds "yes", and reads it when the node's ID element is
     * reached.
     */
    private static boolean isCommented = false;
    
    private TemplateViewArea view;
    
    /**
     * The ID counter starts at 0, so the first getNextNodeID call returns 1. statusData stays
     * null, which makes getShapeType return 0 while nodes are loaded.
     */
    public ApplicationTemplateDocument(String application)
    {
        this.application = application;
        objVector = new Vector();
        idList = new Vector();
        p = new Point();
    }
    
    /**
     * gets the name of the workflow for this instance
     * @return  name of the workflow
     */
    public String getName()
    {
        return myName;
    }
    
    /**
     * sets the name of the workflow for this instance
     * This fires an update if there is a change
     */
    public void setName(String newname)
    {
        // No event is fired when the name is unchanged, so a rename to the same name does not mark
        // the document modified through fireUpdate.
        String oldName = getName();
        if (!oldName.equals(newname))
        {
            myName = newname;
            fireUpdate(NAME_CHANGED, 0, null, 0, oldName);
        }
    }
    
    /**
     * The document is editable only when the superclass allows it and the file at myLocation is
     * not read-only. updateLocationModifiable compares this combined value before and after a
     * change, and updatePaperColor picks the paper from it.
     */
    public boolean isModifiable()
    {
        return super.isModifiable() && isLocationModifiable();
    }
    
    /**
     * Whether the file path as specified through {@link #setLocation(String)} is modifiable or not
     */
    private boolean isLocationModifiable()
    {
        return myIsLocationModifiable;
    }
    
    /**
     * Updates the write access for the underlying file
     */
    public void updateLocationModifiable()
    {
        // An empty location, or a path with no file yet, counts as writable, so a new unsaved
        // design stays editable.
        boolean canwrite = true;
        if (!"".equals(getLocation()))
        {
            File file = new File(getLocation());
            if (file.exists() && !file.canWrite())
                canwrite = false;
        }
        // MODIFIABLE_CHANGED is fired only when the combined isModifiable result changes, and not merely when
        // the file's write access changes. prevInt carries the old state as 1 or 0.
        if (isLocationModifiable() != canwrite)
        {
            boolean oldIsModifiable = isModifiable();
            myIsLocationModifiable = canwrite;
            if (oldIsModifiable != isModifiable())
                fireUpdate(TemplateDocumentEvent.MODIFIABLE_CHANGED, 0, null, oldIsModifiable ? 1 : 0, null);
        }
    }
    private String getLocation()
    {
        return myLocation;
    }
    
    /**
     * Set the new file path for the underlying workflow path
     * This in turn changes the modifiable state for the document
     *
     * @param newloc
     */
    public void setLocation(String newloc)
    {
        // The hint is fired before the write check, so listeners get LOCATION_CHANGED first and
        // any MODIFIABLE_CHANGED second.
        String oldLocation = getLocation();
        if (!oldLocation.equals(newloc))
        {
            myLocation = newloc;
            fireUpdate(LOCATION_CHANGED, 0, null, 0, oldLocation);
            updateLocationModifiable();
        }
    }
    
    /**
     * Called from fireUpdate on MODIFIABLE_CHANGED. An editable document gets white paper and a
     * read-only one light grey, with 0xdd in each of red, green and blue.
     */
    private void updatePaperColor()
    {
        if (isModifiable())
            setPaperColor(Color.white);
        else
            setPaperColor(new Color(0xdd, 0xdd, 0xdd));
    }
    
    /**
     * Pre-increments the shared counter and records the result in idList. After a load that read
     * IDs 4, 9 and 7, myLastNodeID is 9, so this returns 10 and then 11. Nodes and ports take IDs
     * from the same counter, so an ID is never given to both.
     */
    public int getNextNodeID()
    {
        myLastNodeID++;
        idList.addElement(new Integer(myLastNodeID));
        return myLastNodeID;
    }
    
    /**
     * Returns the field itself, so callers see and change the same Vector that the nodes hold.
     */
    public Vector getIDList()
    {
        return idList;
    }
    
    /**
     * Records an ID read from a file without touching the counter. processCommonInfo raises
     * myLastNodeID separately.
     */
    private void addIDList(int id)
    {
        idList.addElement(new Integer(id));
    }
    
    /**
     * Wrapping id in an Integer selects Vector.remove(Object), which removes by value, instead of
     * remove(int), which removes by index.
     */
    public void removeIDFromList(int id)
    {
        idList.remove(new Integer(id));
    }
    
    /**
     * Writes the design to FilePath + TemplateName + separator + TemplateDefName + ".xml". With
     * FilePath "/repo/", TemplateName "Orders" and TemplateDefName "Main" the file is
     * /repo/Orders/Main.xml. hashtable must hold those three keys plus the keys storeXML reads.
     * exception is null or the two-element array that storeXML expects.
     */
    public void save( Hashtable hashtable, Vector list,Object[] exception)
    {
        FileOutputStream fstream = null;
        FileOutputStream opstream = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        byte b[] = null ;
        try
        {
            // Creates the template directory first, so the FileOutputStream below can open a file
            // inside it.
            File file = new File((String) hashtable.get("FilePath") + (String) hashtable.get("TemplateName"));
            file.mkdirs();
            String filpath = (String) hashtable.get("FilePath") + (String) hashtable.get("TemplateName") +fileSeparator + (String) hashtable.get("TemplateDefName") + ".xml";
            File file1 = new File(filpath);
            // The previous file's bytes are read into b before any FileOutputStream opens the
            // path, because opening one empties the file. b is the only copy kept for the restore
            // in the catch block.
            if(file1.exists())
            {
                bis = new BufferedInputStream(new FileInputStream(filpath));
                b =  new byte[bis.available()];
                bis.read(b,0,b.length);
                // bos is opened here, but it is written only when storeXML fails and the user
                // agrees to restore the earlier content.
                bos = new BufferedOutputStream(new FileOutputStream(filpath));
            }
            // Opening fstream empties the same file. storeXML then fills it only when the design
            // passes its checks.
            fstream = new FileOutputStream(new File((String) hashtable.get("FilePath") + (String) hashtable.get("TemplateName")+fileSeparator +(String) hashtable.get("TemplateDefName") + ".xml"));
            // The caller's Vector is the open workflow's variable list, so it is left as it is.
            storeXML(fstream,hashtable,list,exception);
            
        } catch (Exception x)
        {
            // Reached on any storeXML failure, including the exception thrown after its
            // design-error dialog. When a previous file existed, the user may write it back. If
            // they decline, or no previous file existed, the file keeps what fstream wrote, which
            // after a design error is nothing.
            String str = "Error occured while saving the template definition.";
            try{
                String msg = "Error in the design."+
                    "On saving will retrieve older version, otherwise file will be lost."+
                    "Do you want to save?";
                if(bis != null)
                {
                    int answer = JOptionPane.showConfirmDialog(null,msg ," ",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                    // OK_OPTION has the same value as YES_OPTION, so this branch runs when the
                    // user answers Yes.
                    if(answer == JOptionPane.OK_OPTION)
                    {
                        bos.write(b ,0,b.length);
                        bos.flush();
                    }
                }
            }
            catch(Exception ex)
            {
                ex.printStackTrace();
            }
            
        } finally
        {
            // fstream, bos and bis are closed here.
            try
            {
                // Each close sits in its own try, so one failing close does not skip the others.
                // Closing bos also flushes anything it still buffers.
                if (fstream != null) fstream.close();
            } catch (Exception x)
            {}
            try
            {
                if (bos != null) bos.close();
            } catch (Exception x)
            {}
            try
            {
                if (bis != null) bis.close();
            } catch (Exception x)
            {}
        }
    }
    
    /**
     * Builds a fresh start node for the editor. It takes the next ID, is set up through
     * Builderinitialize with drag mode on, and is appended to the diagram. Start, switch, SendJSP,
     * task, struts-config, done and decision nodes use Builderinitialize and the others use
     * initialize, the same split that processCommonInfo makes on load.
     */
    public NodeInf newStartNode( String tempDefID)
    {
        StartNode snode = new StartNode();
        snode.Builderinitialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Loading variant. The node keeps the ID it already carries and takes nothing from the
     * counter; it is only tagged with tempDefID and appended. Most two-argument factories work
     * this way; the task, struts-config and resolution ones instead assign fresh IDs.
     */
    public NodeInf newStartNode( String tempDefID, StartNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Transaction start and end nodes follow the plain builder pattern. Their data source and
     * commit settings are filled later, by processTransactionInfo on load or by the node's own
     * editors.
     */
    public NodeInf newTransactionStartNode( String tempDefID)
    {
        TransactionStartNode snode = new TransactionStartNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newTransactionEndNode( String tempDefID)
    {
        TransactionEndNode snode = new TransactionEndNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Begin and end nodes are the alternatives that nodeCheck accepts in place of start and done
     * nodes.
     */
    public NodeInf newBeginNode( String tempDefID)
    {
        BeginNode snode = new BeginNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newEndNode( String tempDefID)
    {
        EndNode snode = new EndNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Break, continue, splitter and SendJSP nodes receive the document's idList through setIDList.
     * They therefore work on the same Vector that getNextNodeID and removeIDFromList change.
     */
    public NodeInf newBreakNode( String tempDefID)
    {
        BreakNode snode = new BreakNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newBreakNode( String tempDefID, BreakNode snode)
    {
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newContinueNode( String tempDefID)
    {
        ContinueNode snode = new ContinueNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newContinueNode( String tempDefID, ContinueNode snode)
    {
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Builder switch Node
     */
    public NodeInf newSwitchNode( String tempDefID)
    {
        SwitchNode snode = new SwitchNode();
        snode.Builderinitialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * The builder variant of SendJSP does not hand the node idList; only the loading variant below
     * does.
     */
    public NodeInf newSendJSPNode( String tempDefID)
    {
        SendJSPNode snode = new SendJSPNode();
        snode.Builderinitialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newSendJSPNode( String tempDefID, SendJSPNode snode)
    {
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newSwitchNode( String tempDefID, SwitchNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Builder task Node
     */
    public NodeInf newTaskNode( String tempDefID)
    {
        TaskNode snode = new TaskNode();
        snode.Builderinitialize(getNextNodeID(), true); 
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Builder strutsconfig Node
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
     * Same pattern as the other builder factories that use initialize. The parameter is the
     * template definition ID.
     */
    public NodeInf newResolutionNode( String id)
    {
        ResolutionNode snode = new ResolutionNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(id);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Loading variant that renumbers. The node, its input port and its output port each take a
     * fresh ID in that order, so three IDs are used. With myLastNodeID at 9, the node becomes 10,
     * the input port 11 and the output port 12, and any ID the node carried before is replaced.
     */
    public NodeInf newResolutionNode( String templateDefinitionID, ResolutionNode snode)
    {
        snode.setID(getNextNodeID());
        snode.getInputPort().setPortID(getNextNodeID());
        snode.getOutputPort().setPortID(getNextNodeID());
        snode.setTempDefID(templateDefinitionID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Loading Task Node
     */
    public NodeInf newTaskNode( String tempDefID, TaskNode snode)
    {
        // Same renumbering as newResolutionNode: three fresh IDs, with the node first and then its
        // input and output ports.
        snode.setID(getNextNodeID());
        snode.getInputPort().setPortID(getNextNodeID());
        snode.getOutputPort().setPortID(getNextNodeID());
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Loading strutsconfig Node
     */
    public NodeInf newStrutsConfigNode( String tempDefID, StrutsConfigNode snode)
    {
        // Same three-ID renumbering for a struts-config node. Its action and form settings are set
        // by the caller or, on load, by ProcessConfigInfo.
        snode.setID(getNextNodeID());
        snode.getInputPort().setPortID(getNextNodeID());
        snode.getOutputPort().setPortID(getNextNodeID());
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Done nodes are what nodeCheck counts for its end rule. At least one done or end node must
     * exist before a save succeeds.
     */
    public NodeInf newDoneNode( String tempDefID)
    {
        DoneNode snode = new DoneNode();
        snode.Builderinitialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * for loading Done node
     */
    public NodeInf newDoneNode( String tempDefID,DoneNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newEventNode( String tempDefID)
    {
        EventNode snode = new EventNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newEventNode( String tempDefID, EventNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newAndNode( String tempDefID)
    {
        AndNode snode = new AndNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newAndNode( String tempDefID, AndNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }

    public NodeInf newOrNode( String tempDefID)
    {
        OrNode snode = new OrNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newOrNode( String tempDefID, OrNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Decision nodes have a true port and a second output port. createNodeLink and
     * formDecisionLinks use them for the true branch, and the plain output for the other branch.
     */
    public NodeInf newDecisionNode(String tempDefID)
    {
        DecisionNode snode = new DecisionNode();
        snode.Builderinitialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newDecisionNode(String tempDefID, DecisionNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newProcessNode( String tempDefID)
    {
        ProcessNode snode = new ProcessNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newLoopBeginNode( String tempDefID)
    {
        LoopBeginNode snode = new LoopBeginNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newLoopBeginNode( String tempDefID, LoopBeginNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newLoopEndNode( String tempDefID)
    {
        LoopEndNode snode = new LoopEndNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newLoopEndNode( String tempDefID, LoopEndNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * The splitter gets the shared idList like break and continue nodes. createLinks sends it to
     * formSplitterLinks, not to formLinks.
     */
    public NodeInf newSplitterNode(String tempDefID)
    {
        SplitterNode snode = new SplitterNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newSplitterNode(String tempDefID, SplitterNode snode)
    {
        snode.setTempDefID(tempDefID);
        snode.setIDList(idList);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * A conditional join is the only target whose occupied input port checkLink still accepts.
     * Each accepted link calls its addLink.
     */
    public NodeInf newConditionalJoinNode(String tempDefID)
    {
        ConditionalJoinNode snode = new ConditionalJoinNode();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConditionalJoinNode(String tempDefID, ConditionalJoinNode snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     * Connector start nodes are appended like other nodes. createLinks draws no links from them,
     * and connectorStartCheck finds one by a character of its text.
     */
    public NodeInf newConnectionNode( String tempDefID)
    {
        ConnectorStart snode = new ConnectorStart();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConnectionNode( String tempDefID, ConnectorStart snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConnectorEndNode( String tempDefID)
    {
        ConnectorEnd snode = new ConnectorEnd();
        snode.initialize(getNextNodeID(), true);
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    public NodeInf newConnectorEndNode( String tempDefID, ConnectorEnd snode)
    {
        snode.setTempDefID(tempDefID);
        addObjectAtTail(snode);
        return snode;
    }
    
    /**
     *
     * @return the new added link
     * @param from NodeTemplateConnector from node
     * @param to NodeTemplateConnector to node
     */
    public NodeFlowLink newLink(TemplateConnector from, TemplateConnector to)
    {
        // Editor path. The link is appended first, then createNodeLink checks the ports and, on
        // success, writes the target's ID into the source node as its next ID or true-branch next
        // ID. A rejected link stays in the diagram flagged with setRemove(true), and the caller
        // still receives it.
        NodeFlowLink link = new NodeFlowLink(from, to);
        link.setPen(EBPACPen.black);
        addObjectAtTail(link);
        if (!createNodeLink(from, to,
            true))
                link.setRemove(true);
        return link;
    }
    
    /**
     * new link that does not effect the underlying node
     * @param from
     * @param to
     * @return
     */
    public NodeFlowLink newPrintLink(TemplateConnector from, TemplateConnector to)
    {
        // Draws a link without checking ports, marking them used or setting next IDs, so the
        // connection state of both nodes stays unchanged.
        NodeFlowLink link = new NodeFlowLink(from, to);
        link.setPen(EBPACPen.black);
        addObjectAtTail(link);
        return link;
    }
    
    /**
     * Load path used by formLinks and formDecisionLinks. state is false because the next IDs were
     * already read from the file, but ports are still checked and marked used, so rebuilding the
     * links fills the free ports that isComplete later inspects. isDraw goes to the NodeFlowLink
     * constructor.
     */
    private NodeFlowLink newLink(TemplateConnector from, TemplateConnector to, boolean isDraw)
    {
        NodeFlowLink link = new NodeFlowLink(from, to, isDraw);
        link.setPen(EBPACPen.black);
        addObjectAtTail(link);
        if (!createNodeLink(from, to,
            false))
                link.setRemove(true);
        return link;
    }
    
    /**
     * Shows a fixed information dialog and returns false, so a caller can return this result as
     * its rejection.
     */
    public boolean violatedLinkRuleDisplay()
    {
        String title = "Link Connection violation";
        int messageType = JOptionPane.INFORMATION_MESSAGE;
        String message = "This link is not possible";
        statusMessage(title, message, messageType);
        return false;
    }
    
    /**
     * Accepts a link when the target port is free, except for a start node linked straight to a
     * done node; accepting marks both ports used. An occupied target port is still accepted when
     * its node is a ConditionalJoinNode, and then neither port is marked. Any other occupied
     * target is rejected.
     */
    private boolean checkLink(TemplateNodeConnector from, TemplateNodeConnector to)
    {
        if (to.isFree())
        {
            if(from.getNodeRef() instanceof StartNode &&
                to.getNodeRef() instanceof DoneNode)	
                    return false;
            else if(checkJoin())return false;
            
            // Ports are marked only after the rejections have been checked, so a refused link
            // leaves both ports free for another attempt.
            to.setFree(false);
            from.setFree(false);
            return true;
            }else if(to.getNodeRef() 
                instanceof ConditionalJoinNode){
                return true;
        }
        return false;
        
    }
    
    private boolean checkJoin()
    {
        return false;
    }
    
    /**
     *
     * @return status of creation
     * @param f connector the link starts from
     * @param t connector the link ends at
     * @param state whether the next IDs of the from node are updated
     */
    private boolean createNodeLink(TemplateConnector f, TemplateConnector t, boolean state)
    {
        // Both connectors must be TemplateNodeConnector instances, or these casts throw
        // ClassCastException before any check runs.
        TemplateNodeConnector simplePortFrom = ((TemplateNodeConnector) f);
        TemplateNodeConnector simplePortTo = ((TemplateNodeConnector) t);
        NodeInf nodeRefFrom = simplePortFrom.getNodeRef();
        NodeInf nodeRefTo = simplePortTo.getNodeRef();
        if (checkLink(simplePortFrom, simplePortTo))
        {
            if (state)
            {
                // A decision node's true port stores the target as its true-branch next ID. Its
                // other port, and every other node type, store the target as the plain next ID.
                if(nodeRefFrom instanceof DecisionNode)
                {
                    if(simplePortFrom.isTruePort())
                    ((DecisionInf)nodeRefFrom).setNextTrueID(nodeRefTo.getID());
                    else
                    nodeRefFrom.setNextID(nodeRefTo.getID()); 
                }
                else
                {
                    nodeRefFrom.setNextID(nodeRefTo.getID());
                }
            }
        }
        else
        {
            return false;
        }
        // Reached only after checkLink accepted the link, whatever state is, so a conditional join
        // also counts its links while the diagram is loaded.
        if(nodeRefTo instanceof ConditionalJoinNode)
        {
            ((ConditionalJoinNode)nodeRefTo).addLink();
        }
        return true;
    }
    
    public boolean isModified()
    {
        return myIsModified;
    }
    
    public void setModified(boolean b)
    {
        if (isModified() != b)
            myIsModified = b;
    }
    
    /**
     * MODIFIABLE_CHANGED, fired by updateLocationModifiable, only repaints the paper and does not mark the
     * document modified. PAPER_COLOR_CHANGED neither repaints nor marks modified. Every other hint, including
     * NAME_CHANGED and LOCATION_CHANGED, marks the document modified before the superclass sees
     * it.
     */
    public void fireUpdate(int hint, int flags, Object object, int prevInt, Object prevVal)
    {
        if (hint == TemplateDocumentEvent.MODIFIABLE_CHANGED)
            updatePaperColor();
        else if (hint != TemplateDocumentEvent.PAPER_COLOR_CHANGED)
            setModified(true);
        super.fireUpdate(hint, flags, object, prevInt, prevVal);
    }
    
    public List getStatusData()
    {
        return statusData;
    }
    
    /**
     * These three expose the superclass traversal to other classes. Start with getFirstObjPos,
     * read with getObjAtPos, and step with getNextObjPosAtTop until it returns null.
     */
    public TemplateComponentFlow getFirstObjPos()
    {
        return super.getFirstObjectPos();
    }
    
    public TemplateComponent getObjAtPos(TemplateComponentFlow flow)
    {
        return super.getObjectAtPos(flow);
    }
    
    public TemplateComponentFlow getNextObjPosAtTop(TemplateComponentFlow flow)
    {
        return super.getNextObjectPosAtTop(flow);
    }
    
    /**
     * Walks every diagram object and checks each port that a node has; a null port is skipped. The
     * next position is fetched before the current object is examined, the pattern every walk in
     * this class uses. The first free port ends the walk with false, after checkPort has filled in
     * the error fields.
     */
    private boolean isComplete() {
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf) {
                NodeInf nodeObj = (NodeInf)obj;
                TemplateNodeConnector port;
                if ((port = nodeObj.getInputPort()) != null  && !checkPort(port))
                    return false;
                if ((port = nodeObj.getOutputPort()) != null  && !checkPort(port))
                    return false;
                if ((port = nodeObj.getSecondInputPort()) != null && !checkPort(port))
                    return false;
                if ((port = nodeObj.getSecondOutputPort()) != null && !checkPort(port))
                    return false;
            }
        }
        return true;
    }
    
    /**
     * Stores the owning node's ID in errorMessageString. For node 12, storeXML's dialog reads "The
     * workflow design is incomplete. Vacant Node present in Node id = 12".
     */
    private boolean checkPort(TemplateNodeConnector port) {
        if (port.isFree()) {
            NodeInf node = port.getNodeRef();
            errorMessageString = "Vacant Node present in Node id = " + node.getID();
            errorMessage = ISCOMPLETE;
            return false;
        }
        return true;
    }
    
    /**
     * Counts start, done, begin and end nodes across the diagram. The start rule passes when there
     * is exactly one start node or exactly one begin node: two starts and no begin fail with
     * STARTCHECK, while two starts and one begin pass. The end rule needs at least one done or end
     * node, otherwise DONECHECK. Only the first rule that fails is recorded.
     */
    private boolean nodeCheck() {
        int startNode = 0, doneNode = 0, beginNode = 0, endNode = 0;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf) {
                NodeInf nodeObj = (NodeInf)obj;
                if (nodeObj instanceof StartNode) startNode++;
                if (nodeObj instanceof DoneNode) doneNode++;
                if (nodeObj instanceof BeginNode) beginNode++;
                if (nodeObj instanceof EndNode) endNode++;
            }
        }
        if (!(startNode == 1 || beginNode == 1)) {
            errorMessage = STARTCHECK;
            return false;
        }
        if (!(doneNode >= 1 || endNode >= 1)) {
            errorMessage = DONECHECK;
            return false;
        }
        return true;
    }
    
    /**
     * Builds the workflow DOM and a struts-config DOM, writes the workflow to outs, then writes
     * struts-config.xml into the code-generation folder. tempDetail must hold buildertype,
     * TemplateID, TemplateName, TemplateDefID and TemplateDefName. exception is null, or holds a
     * Vector of AppExceptionCategoryData at index 0 and a Vector of AppExceptionTreeNode at index
     * 1. Failures propagate to save.
     */
    private void storeXML(OutputStream outs,Hashtable tempDetail, Vector variableList,Object[] exception)
    throws Exception
    {
        Document configDocument = null;
        // Only a design with no free ports is serialised. Otherwise a dialog shows the reason held
        // in errorMessage, nothing is written to outs, and the exception lets save offer the
        // previous file.
        if (isComplete() && nodeCheck()) {
            try
            {
                // Two separate builders make two independent documents: document for the workflow
                // and configDocument for struts-config. Each node later writes into both.
                DocumentBuilderFactory factory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
                DocumentBuilder builder = factory.newDocumentBuilder();
                document = builder.newDocument();  // Create from whole cloth
                
                DocumentBuilderFactory configfactory = new org.apache.crimson.jaxp.DocumentBuilderFactoryImpl();
                DocumentBuilder configbuilder = configfactory.newDocumentBuilder();
                configDocument = configbuilder.newDocument();  // Create from whole cloth
                
                // The root carries the fixed version attributes 1, 0 and 0. The elements name,
                // effective, changedby, changeddate, notes, idexpression and active are written
                // empty, as are ormapping, custom and parameter further down.
                Element workflow = document.createElement("Workflow");
                workflow.setAttribute("major-version", "1");
                workflow.setAttribute("minor-version", "0");
                workflow.setAttribute("build-number", "0");
                document.appendChild(workflow);
                
                Element workflowName = document.createElement("name");
                workflow.appendChild(workflowName);
                
                Element workflowType = document.createElement("buildertype");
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
                
                // The nodes element is appended here, which fixes its place among the root's
                // children. It is filled last, by the walk over the diagram objects.
                Element workflowNodes = document.createElement("nodes");
                workflow.appendChild(workflowNodes);
                
                Element workflowVariables = document.createElement("variables");
                workflow.appendChild(workflowVariables);
                
                // A failure inside the variable loop is printed and swallowed. The variables
                // element keeps the entries built so far, and the save goes on.
                try
                {
                    if(variableList!= null)
                    {
                        for(int i =0;i<variableList.size();i++)
                        {
                            // Each Variable becomes one variable element with name, type, mode,
                            // uitype, expression and notes children, in list order.
                            Element variableElement = document.createElement("variable");
                            workflowVariables.appendChild(variableElement);
                            
                            Variable var = (Variable) variableList.elementAt(i);
                            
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
                }
                catch(Exception e)
                {
                    System.out.println("Null Exception in Variable");
                }
                Element orvarMap = document.createElement("ormapping");
                workflow.appendChild(orvarMap);
                
                Element customMap = document.createElement("custom");
                workflow.appendChild(customMap);
                
                Element exceptionMap = document.createElement("exception");
                workflow.appendChild(exceptionMap);
                try
                {
                    // With exception null, the exception element is written empty. Otherwise a
                    // categorylist and then a handlerlist are added, and a failure partway through
                    // is printed and swallowed, as in the variable loop.
                    if(exception != null)
                    {
                        Vector categorys = (Vector)exception[0];
                        Element categoryList = document.createElement("categorylist");
                        exceptionMap.appendChild(categoryList);
                        for(int i=0;i < categorys.size();i++)
                        {
                            // Each category element holds id, name and exception children taken
                            // from its AppExceptionCategoryData.
                            AppExceptionCategoryData data = (AppExceptionCategoryData)categorys.elementAt(i);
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
                        for(int j=0;j< handlers.size();j++)
                        {
                            // Each handler gets name, default ("true" or "false"), category, then
                            // commitactions and rollbackactions. Each of those two holds an
                            // actions element with every stored action's own XML, followed by an
                            // actiontype element. A null action Vector leaves that actions element
                            // empty.
                            AppExceptionTreeNode treeNode = (AppExceptionTreeNode)handlers.elementAt(j);
                            Element handlerElement = document.createElement("handler");
                            handlerList.appendChild(handlerElement);
                            
                            Element name = document.createElement("name");
                            Text nameValue = document.createTextNode(treeNode.getName());
                            name.appendChild(nameValue);
                            handlerElement.appendChild(name);
                            
                            Element defaultException = document.createElement("default");
                            Text defaultValue = document.createTextNode(Boolean.valueOf(treeNode.isDefaultHandler()).toString());
                            defaultException.appendChild(defaultValue);
                            handlerElement.appendChild(defaultException);
                            
                            Element category = document.createElement("category");
                            Text categoryValue = document.createTextNode(treeNode.getCategoryString());
                            category.appendChild(categoryValue);
                            handlerElement.appendChild(category);
                            
                            Element commitActions = document.createElement("commitactions");
                            handlerElement.appendChild(commitActions);
                            
                            Element action = document.createElement("actions");
                            commitActions.appendChild(action);
                            Vector actions = treeNode.getCommitActions();
                            if(actions != null)
                            {
                                for(int i=0;i<actions.size();i++)
                                {
                                    action.appendChild((((ActionInf)actions.elementAt(i)).storeXML(document)));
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
                            if(actions1 != null)
                            {
                                for(int i=0;i<actions1.size();i++)
                                {
                                    action1.appendChild((((ActionInf)actions1.elementAt(i)).storeXML(document)));
                                }
                            }
                            
                            Element actionType1 = document.createElement("actiontype");
                            Text actionTypeValue1 = document.createTextNode(treeNode.getRollbackActionType());
                            actionType1.appendChild(actionTypeValue1);
                            rollbackActions.appendChild(actionType1);
                            
                        }
                        
                    }
                }
                catch(Exception e)
                {
                    System.out.println("Null Exception in Exception");
                }
                
                Element parameterMap = document.createElement("parameter");
                workflow.appendChild(parameterMap);
                
                // Struts config
                Element configNodes = configDocument.createElement("struts-config");
                // The skeleton holds form-beans, global-exceptions, a global-forwards element with
                // one forward named welcome to /Welcome.do, action-mappings, and message-resources
                // with parameter MessageResources.
                configDocument.appendChild(configNodes);
                
                Element formbeans = configDocument.createElement("form-beans");
                configNodes.appendChild(formbeans);
                
                Element createglobalExcep = configDocument.createElement("global-exceptions");
                configNodes.appendChild(createglobalExcep);
                
                Element globalFwd = configDocument.createElement("global-forwards");
                configNodes.appendChild(globalFwd);
                
                Element forward = configDocument.createElement("forward");
                globalFwd.appendChild(forward);
                forward.setAttribute("name","welcome");
                forward.setAttribute("path","/Welcome.do");
                
                Element actionmapping = configDocument.createElement("action-mappings");
                configNodes.appendChild(actionmapping);
                
                Element messageResource = configDocument.createElement("message-resources");
                messageResource.setAttribute("parameter","MessageResources");
                configNodes.appendChild(messageResource);
                
                // Every NodeInf on the diagram, in traversal order, appends its own element under
                // nodes. It is also passed configDocument and tempDetail twice, first through
                // storeConfigXML and then through createActionClass. Links and other objects that
                // are not nodes are skipped.
                TemplateComponentFlow pos = getFirstObjectPos();
                while (pos != null) {
                    TemplateComponent obj = getObjectAtPos(pos);
                    pos = getNextObjectPosAtTop(pos);
                    if (obj instanceof NodeInf) {
                        workflowNodes.appendChild((((NodeInf)obj).storeXML(document)));
                        ((NodeInf)obj).storeConfigXML(configDocument,tempDetail);
                        ((NodeInf)obj).createActionClass(configDocument,tempDetail);
                    }
                }
            }catch(Exception e)
            {
                // Rethrown after printing so that the catch block in save can offer to restore the
                // previous file.
                e.printStackTrace();
                throw e;
            }
            if (document != null)
            {
                try
                {
                    // The cast requires the DOM built above to be a Crimson XmlDocument: its
                    // factory is Crimson's.
                    XmlDocument xmlDoc = (XmlDocument) document;
                    // The same XML goes to outs and then to standard output. outs is left open;
                    // save closes it.
                    xmlDoc.write(outs);
                    xmlDoc.write(System.out);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    throw e;
                }
            }
        }else {
            String title = "Design Error";
            int messageType = JOptionPane.INFORMATION_MESSAGE;
            String message = "";
            switch (errorMessage) {
                case ISCOMPLETE :
                    message = "The workflow design is incomplete. " + errorMessageString ;
                    break;
                case STARTCHECK :
                    message = "There should be one Start Node in the design.";
                    break;
                case DONECHECK :
                    message = "There should be atleast one done in the design.";
                    break;
            }
            // The thrown Exception carries the same text as the dialog. save catches it and offers
            // to write the earlier file back.
            statusMessage(title, message, messageType);
            throw new Exception(message);
        }
        
        Set set = tempDetail.keySet();
        String str = "";
        Iterator itr = set.iterator();
        while(itr.hasNext())
        {
            str = (String)itr.next();
        }
        
        // The code-generation folder has the form
        // BPMS_HOME/AFBCodeGeneration/Source/com/peldetia/<buildertype>/<TemplateName>/<TemplateDefName>.
        // This part runs only when the design passed isComplete.
        String filpath =ResourcePropertyManager.get("BPMS_HOME")+"/AFBCodeGeneration/Source/com/peldetia/"+ tempDetail.get("buildertype") +"/"+ tempDetail.get("TemplateName")+"/"+ tempDetail.get("TemplateDefName");
        // replaceAll takes a regular expression, but this literal has no special characters. Every
        // occurrence of Repository_Local in the path is replaced, including any inside the
        // BPMS_HOME value.
        filpath = filpath.replaceAll("Repository_Local","AFBCodeGeneration");
        File file1 = new File(filpath);
        // mkdirs also creates any missing parent folders of the code-generation path.
        if(!file1.exists())
        {
            file1.mkdirs();
        }
        
        FileOutputStream foutStream = null ;
        try
        {
            foutStream = new FileOutputStream(file1+fileSeparator+"struts-config.xml");
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        // configDocument is set whenever this point is reached, because a builder failure was
        // rethrown above. The finally block closes the file even when writing throws.
        if (configDocument != null)
        {
            try
            {
                XmlDocument xmlDoc = (XmlDocument) configDocument;
                xmlDoc.write(foutStream);
                xmlDoc.write(System.out);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                throw e;
            }
            finally
            {
                if (foutStream != null) foutStream.close();
            }
        }
        
        // Adding header
        XmlHeader xmlHeader = new XmlHeader(); 
        // Runs after the finally block has closed the stream, so XmlHeader works on the finished
        // struts-config.xml, found by its absolute path.
        xmlHeader.fileWrite(file1.getAbsolutePath()+fileSeparator+"struts-config.xml","struts-config-xml");
    }
    
    /**
     * Shared first step of all three load methods. It parses with the platform's default JAXP
     * factory, keeps the root's direct children in list, and replaces dataSet with an empty map so
     * that nodes from an earlier load are not linked again. Parse and I/O errors propagate before
     * any node is created.
     */
    private void initialize(String file)
    throws ParserConfigurationException, SAXException, IOException
    {
        factory = DocumentBuilderFactory.newInstance();
        builder = factory.newDocumentBuilder();
        
        BPMSLogger bpmsLogger = BPMSLogger.getLogger("com.talnevia.workbench.studio.ApplicationTemplateDocument");
        bpmsLogger.logInfo("ApplicationTemplateDefinition : " + file);
        doc = builder.parse(new File(file));
        
        rootElement = doc.getDocumentElement();
        list = rootElement.getChildNodes();
        dataSet = new HashMap();
    }
    
    /**
     * Rebuilds the diagram for printing. Only direct children of the nodes element are read, and
     * no template definition ID is set. Config, transaction, SendJSP and connector elements are
     * not recognised here. An exception while nodes are built is printed, and links are still
     * drawn for the nodes made so far.
     */
    public void loadPrintXML(Hashtable table) throws ParserConfigurationException,
    SAXException, IOException
    {
        String file = (String)table.get("FilePath") + (String)table.get("TemplateName") +fileSeparator + (String)table.get("TemplateDefName") +".xml";
        initialize(file);
        try {
            for (int i = 0; i < list.getLength(); i++) {
                Node node1 = list.item(i);
                String nodeName1 = node1.getNodeName();
                if ("nodes".equalsIgnoreCase(nodeName1)) {
                    NodeList nodes = node1.getChildNodes();
                    for (int k = 0; k < nodes.getLength(); k++) {
                        Node node = nodes.item(k);
                        String nodeName = node.getNodeName();
                        // Element names are compared ignoring case, so "TASK" and "task" both
                        // build a task node.
                        if ("Start".equalsIgnoreCase(nodeName)) {
                            
                            NodeInf startNode = getStartNode(node);
                            dataSet.put(new Integer(startNode.getID()),startNode);
                        } else if ("Task".equalsIgnoreCase(nodeName)) {
                            NodeInf taskNode = getTaskNode(node);
                            dataSet.put(new Integer(taskNode.getID()),taskNode);
                        } else if ("Done".equalsIgnoreCase(nodeName)) {
                            NodeInf doneNode = getDoneNode(node);
                            dataSet.put(new Integer(doneNode.getID()),doneNode);
                        } else if ("join".equalsIgnoreCase(nodeName)) {
                            NodeInf joinNode = getJoinNode(node);
                            dataSet.put(new Integer(joinNode.getID()),joinNode);
                        } else if ("decision".equalsIgnoreCase(nodeName)) {
                            NodeInf decisionNode = getDecisionNode(node);
                            dataSet.put(new Integer(decisionNode.getID()),decisionNode);
                        } else if ("event".equalsIgnoreCase(nodeName)) {
                            NodeInf eventNode = getEventNode(node);
                            dataSet.put(new Integer(eventNode.getID()),eventNode);
                        } else if("begin".equalsIgnoreCase(nodeName)){
                            NodeInf beginNode = getBeginNode(node);
                            dataSet.put(new Integer(beginNode.getID()),beginNode);
                        } else if("process".equalsIgnoreCase(nodeName)){
                            NodeInf processNode = getProcessNode(node);
                            dataSet.put(new Integer(processNode.getID()),processNode);
                        }else if("end".equalsIgnoreCase(nodeName)){
                            NodeInf endNode = getEndNode(node);
                            dataSet.put(new Integer(endNode.getID()),endNode);
                        }else if("loopBegin".equalsIgnoreCase(nodeName)){
                            NodeInf loopBeginNode = getLoopBeginNode(node);
                            dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
                        }else if("loopEnd".equalsIgnoreCase(nodeName)){
                            NodeInf loopEndNode = getLoopEndNode(node);
                            dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
                        }else if("breakloop".equalsIgnoreCase(nodeName)){
                            NodeInf breakNode = getBreakNode(node);
                            dataSet.put(new Integer(breakNode.getID()),breakNode);
                        }else if("continueloop".equalsIgnoreCase(nodeName)){
                            NodeInf continueNode = getContinueNode(node);
                            dataSet.put(new Integer(continueNode.getID()),continueNode);
                        }else if("switch".equalsIgnoreCase(nodeName)){
                            NodeInf switchNode = getSwitchNode(node);
                            dataSet.put(new Integer(switchNode.getID()),switchNode);
                        }else if("splitter".equalsIgnoreCase(nodeName)){
                            NodeInf splitterNode = getSplitterNode(node);
                            dataSet.put(new Integer(splitterNode.getID()),splitterNode);
                        }else if("conditionaljoin".equalsIgnoreCase(nodeName)){
                            NodeInf conditionalNode = getConditionalNode(node);
                            dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
                        }
                    }
                }
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        createLinks(dataSet);
    }
    
    /**
     * Same as loadPrintXML, but with run data. statusData is set before any node is built, so
     * getShapeType can shape each node from its row, and each node also gets an HTML tooltip of
     * its variables. A node with no status row gets shape 3 and no tooltip.
     */
    public void loadStatusXML(List argStatusData,Hashtable tempDetails)
    throws ParserConfigurationException,
    SAXException, IOException
    {
        Vector inner = new Vector();
        String file = (String)tempDetails.get("FilePath") + (String)tempDetails.get("TemplateName") +fileSeparator + (String)tempDetails.get("TemplateDefName") +".xml";
        initialize(file);
        statusData = argStatusData;
        for(int i=0;i<statusData.size();i++)
        {
            inner = (Vector)statusData.get(i);
        }
        
        try {
            for (int i = 0; i < list.getLength(); i++) {
                Node node1 = list.item(i);
                String nodeName1 = node1.getNodeName();
                if("nodes".equalsIgnoreCase(nodeName1)) {
                    NodeList nodes = node1.getChildNodes();
                    for (int k = 0; k < nodes.getLength(); k++) {
                        Node node = nodes.item(k);
                        String nodeName = node.getNodeName();
                        if("Start".equalsIgnoreCase(nodeName)){
                            NodeInf startNode = getStartNode(node);
                            createToolTipString(startNode);
                            dataSet.put(new Integer(startNode.getID()),startNode);
                        } else if("Task".equalsIgnoreCase(nodeName)){
                            NodeInf taskNode = getTaskNode(node);
                            createToolTipString(taskNode);
                            dataSet.put(new Integer(taskNode.getID()),taskNode);
                        } else if("Done".equalsIgnoreCase(nodeName)){
                            NodeInf doneNode = getDoneNode(node);
                            createToolTipString(doneNode);
                            dataSet.put(new Integer(doneNode.getID()),doneNode);
                        } else if("join".equalsIgnoreCase(nodeName)){
                            NodeInf joinNode = getJoinNode(node);
                            createToolTipString(joinNode);
                            dataSet.put(new Integer(joinNode.getID()),joinNode);
                        } else if("decision".equalsIgnoreCase(nodeName)){
                            NodeInf decisionNode = getDecisionNode(node);
                            createToolTipString(decisionNode);
                            dataSet.put(new Integer(decisionNode.getID()),decisionNode);
                        } else if("event".equalsIgnoreCase(nodeName)){
                            NodeInf eventNode = getEventNode(node);
                            createToolTipString(eventNode);
                            dataSet.put(new Integer(eventNode.getID()),eventNode);
                        }else if("begin".equalsIgnoreCase(nodeName)){
                            NodeInf beginNode = getBeginNode(node);
                            createToolTipString(beginNode);
                            dataSet.put(new Integer(beginNode.getID()),beginNode);
                        } else if("process".equalsIgnoreCase(nodeName)){
                            NodeInf processNode = getProcessNode(node);
                            createToolTipString(processNode);
                            dataSet.put(new Integer(processNode.getID()),processNode);
                        }else if("end".equalsIgnoreCase(nodeName)){
                            NodeInf endNode = getEndNode(node);
                            createToolTipString(endNode);
                            dataSet.put(new Integer(endNode.getID()),endNode);
                        }else if("loopBegin".equalsIgnoreCase(nodeName)){
                            NodeInf loopBeginNode = getLoopBeginNode(node);
                            createToolTipString(loopBeginNode);
                            dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
                        }else if("loopEnd".equalsIgnoreCase(nodeName)){
                            NodeInf loopEndNode = getLoopEndNode(node);
                            createToolTipString(loopEndNode);
                            dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
                        }else if("breakloop".equalsIgnoreCase(nodeName)){
                            NodeInf breakNode = getBreakNode(node);
                            createToolTipString(breakNode);
                            dataSet.put(new Integer(breakNode.getID()),breakNode);
                        }else if("continueloop".equalsIgnoreCase(nodeName)){
                            NodeInf continueNode = getContinueNode(node);
                            createToolTipString(continueNode);
                            dataSet.put(new Integer(continueNode.getID()),continueNode);
                        }else if("switch".equalsIgnoreCase(nodeName)){
                            NodeInf switchNode = getSwitchNode(node);
                            createToolTipString(switchNode);
                            dataSet.put(new Integer(switchNode.getID()),switchNode);
                        }else if("splitter".equalsIgnoreCase(nodeName)){
                            NodeInf splitterNode = getSplitterNode(node);
                            createToolTipString(splitterNode);
                            dataSet.put(new Integer(splitterNode.getID()),splitterNode);
                        }else if("conditionaljoin".equalsIgnoreCase(nodeName)){
                            NodeInf conditionalNode = getConditionalNode(node);
                            createToolTipString(conditionalNode);
                            dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
                        }
                        
                    }
                }
            }
        }catch(Exception ex)
        {
            ex.printStackTrace();
        }
        createLinks(dataSet);
    }
    
    /**
     * Scans every status row whose element 3 parses to this node's ID, and lists the entries of
     * element 5 as a bold name, a colon and the value, one per line. A row holding {count=3} gives
     * "<html><B>count</B> : 3<br></html>". With several matching rows the buffer keeps growing, so
     * the last tooltip set holds all their entries.
     */
    private void createToolTipString(NodeInf argNode)
    {
        StringBuffer buffer = new StringBuffer();
        String data = null;
        NodeInf node = argNode;
        
        int nodeId = node.getID();
        
        for(int i=0;i<statusData.size();i++)
        {
            Vector temp = (Vector)statusData.get(i);
            
            int id = Integer.parseInt((String)temp.elementAt(3));
            
            if(id == nodeId)
            {
                HashMap varList = (HashMap)temp.elementAt(5);
                Set keys = varList.keySet();
                Iterator iterator = keys.iterator();
                while(iterator.hasNext())
                {
                    String key = (String)iterator.next();
                    Object value = varList.get(key);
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
     * Loads the design for editing. With defaultXML the file is the WORKFLOW_DEPLOYED_DIR property
     * followed by the value of property "defaultXML" + application; otherwise it is the usual
     * FilePath path. Every nodes element under the root is passed to populateDataSet, then links
     * are drawn. The result is errorFreeXML, which is false once any ID element was empty.
     */
    public boolean loadFromXML(Hashtable table, Vector varList,boolean defaultXML,TemplateViewArea view)
    throws ParserConfigurationException, SAXException,
    IOException
    ,
    Exception
    {
        this.view=view;
        variableList  = varList;
        String tempDefID = (String)table.get("TemplateDefID");
        String file ="";
        if(defaultXML)
        {
            file =ResourcePropertyManager.get("WORKFLOW_DEPLOYED_DIR") + ResourcePropertyManager.get("defaultXML"+application);           
        }
        else
        {
            file = (String)table.get("FilePath") + (String)table.get("TemplateName") +fileSeparator + (String)table.get("TemplateDefName") +".xml";
        }
         
        initialize(file);
        
        for (int i = 0; i < list.getLength(); i++)
        {
            Node node1 = list.item(i);
            String nodeName1 = node1.getNodeName();
            if ("nodes".equalsIgnoreCase(nodeName1)) {
                populateDataSet(tempDefID,node1);
            }
        }
        
        createLinks(dataSet);
        return errorFreeXML ;
    }
    
    /**
     * Matches each child of node1 against the known element names, builds that node, tags it with
     * tempDefID and stores it by ID, then recurses into the child. The recursion means a matching
     * element at any depth below nodes is also loaded; a text child ends the recursion because it
     * has no children.
     */
    private void populateDataSet(String tempDefID,Node node1)
    {
        
        NodeList nodes = node1.getChildNodes();
        for (int k = 0; k < nodes.getLength(); k++) {
            Node node = nodes.item(k);
            String nodeName = node.getNodeName();
            
            if("Start".equalsIgnoreCase(nodeName)){
                NodeInf startNode = getStartNode(node);
                startNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(startNode.getID()),startNode);
            } else if("Task".equalsIgnoreCase(nodeName)){
                NodeInf taskNode = getTaskNode(node);
                taskNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(taskNode.getID()),taskNode);
            }
            else if("config".equalsIgnoreCase(nodeName)){
                NodeInf configNode = getConfigNode(node);
                configNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(configNode.getID()),configNode);
            } else if("Done".equalsIgnoreCase(nodeName)){
                NodeInf doneNode = getDoneNode(node);
                doneNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(doneNode.getID()),doneNode);
            } else if("join".equalsIgnoreCase(nodeName)){
                NodeInf joinNode = getJoinNode(node);
                joinNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(joinNode.getID()),joinNode);
            } else if("decision".equalsIgnoreCase(nodeName)){
                NodeInf decisionNode = getDecisionNode(node);
                decisionNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(decisionNode.getID()),decisionNode);
            } else if("event".equalsIgnoreCase(nodeName)){
                NodeInf eventNode = getEventNode(node);
                eventNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(eventNode.getID()),eventNode);
            }else if("begin".equalsIgnoreCase(nodeName)){
                NodeInf beginNode = getBeginNode(node);
                beginNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(beginNode.getID()),beginNode);
            } else if("process".equalsIgnoreCase(nodeName)){
                NodeInf processNode = getProcessNode(node);
                processNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(processNode.getID()),processNode);
            }else if("end".equalsIgnoreCase(nodeName)){
                NodeInf endNode = getEndNode(node);
                endNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(endNode.getID()),endNode);
            }else if("loopBegin".equalsIgnoreCase(nodeName)){
                NodeInf loopBeginNode = getLoopBeginNode(node);
                loopBeginNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(loopBeginNode.getID()),loopBeginNode);
            }else if("loopEnd".equalsIgnoreCase(nodeName)){
                NodeInf loopEndNode = getLoopEndNode(node);
                loopEndNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(loopEndNode.getID()),loopEndNode);
            }else if("breakloop".equalsIgnoreCase(nodeName)){
                NodeInf breakNode = getBreakNode(node);
                breakNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(breakNode.getID()),breakNode);
            }else if("continueloop".equalsIgnoreCase(nodeName)){
                NodeInf continueNode = getContinueNode(node);
                continueNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(continueNode.getID()),continueNode);
            }else if("switch".equalsIgnoreCase(nodeName)){
                NodeInf switchNode = getSwitchNode(node);
                switchNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(switchNode.getID()),switchNode);
            }else if("splitter".equalsIgnoreCase(nodeName)){
                NodeInf splitterNode = getSplitterNode(node);
                splitterNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(splitterNode.getID()),splitterNode);
            }else if("conditionaljoin".equalsIgnoreCase(nodeName)){
                NodeInf conditionalNode = getConditionalNode(node);
                conditionalNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(conditionalNode.getID()),conditionalNode);
            }else if("DBTransactionBegin".equalsIgnoreCase(nodeName)){
                NodeInf transactionStartNode = getTransactionStartNode(node);
                transactionStartNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(transactionStartNode.getID()),transactionStartNode);
            }else if("DBTransactionEnd".equalsIgnoreCase(nodeName)){
                NodeInf transactionEndNode = getTransactionEndNode(node);
                transactionEndNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(transactionEndNode.getID()),transactionEndNode);
            }
            else if("SendJSP".equalsIgnoreCase(nodeName)){
                NodeInf sendJSPNode = getSendJSPNode(node);
                sendJSPNode.setTempDefID(tempDefID);
                dataSet.put(new Integer(sendJSPNode.getID()),sendJSPNode);
            }else if("connectorstart".equalsIgnoreCase(nodeName)){
                NodeInf ConnectorStart = getConnectorStart(node);
                ConnectorStart.setTempDefID(tempDefID);
                dataSet.put(new Integer(ConnectorStart.getID()),ConnectorStart);
            }else if("connectorend".equalsIgnoreCase(nodeName)){
                NodeInf ConnectorEnd = getConnectorEnd(node);
                ConnectorEnd.setTempDefID(tempDefID);
                dataSet.put(new Integer(ConnectorEnd.getID()),ConnectorEnd);
            }
            populateDataSet(tempDefID,node);
        }
        
    }
    
    /**
     * Connector nodes read only the common fields and plain actions, then are appended like every
     * other loaded node.
     */
    private NodeInf getConnectorStart(Node node)
    {
        ConnectorStart connectorStart = new ConnectorStart();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,connectorStart);
        processActionInfo(list,connectorStart);
        addObjectAtTail(connectorStart);
        return connectorStart;
    }
    
    private NodeInf getConnectorEnd(Node node)
    {
        ConnectorEnd connectorEnd = new ConnectorEnd();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,connectorEnd);
        processActionInfo(list,connectorEnd);
        addObjectAtTail(connectorEnd);
        return connectorEnd;
    }
    
    /**
     * SendJSP nodes add jspName and queryString on top of the common fields and actions.
     */
    private NodeInf getSendJSPNode(Node node)
    {
        SendJSPNode sendJSPNode = new SendJSPNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,sendJSPNode);
        processActionInfo(list,sendJSPNode);
        processSendJSPInfo(list,sendJSPNode);
        addObjectAtTail(sendJSPNode);
        return sendJSPNode;
    }
    
    /**
     * creates links between the various nodes of the diagram
     */
    private void createLinks(HashMap dataSet)
    {
        // Walks dataSet in HashMap order, which is unspecified. Decision nodes go to
        // formDecisionLinks and splitters to formSplitterLinks. Continue, break and
        // connector-start nodes get no links here, and every other node goes through formLinks.
        Iterator iterator = dataSet.values().iterator();
        while(iterator.hasNext())
        {
            Object obj = iterator.next();
            
            NodeInf nodeInf = (NodeInf)obj;
            if(nodeInf instanceof DecisionNode)
            formDecisionLinks((DecisionInf)nodeInf);
            else if(nodeInf instanceof ContinueNode || nodeInf instanceof BreakNode){
                
            } 
            else if(nodeInf instanceof SplitterNode){
                formSplitterLinks((ForkInf)nodeInf);
            }
            else if(nodeInf instanceof ConnectorStart){
                
            }else
                formLinks(nodeInf);
        }
    }
    
    private void formSplitterLinks(ForkInf forkInf)
    {
        
    }
    
    /**
     * Consumes the node's stored next IDs through hasNext and next, linking its output port to
     * each target's input port. The first link to a given join ID uses the join's input port and
     * records the ID in objVector; any later link uses its second input port. dataSet is walked in
     * hash order, so the file does not decide which source lands on the first input.
     */
    private void formLinks(NodeInf nodeInf)
    {
        NodeInf fromNode = nodeInf;
        for(;fromNode.hasNext();)
        {
            Object obj = fromNode.next();
            if(obj instanceof Integer)
            {
                NodeInf toNode =(NodeInf)dataSet.get(obj);
                
                if(toNode instanceof JoinInf)
                {
                    if(objVector.contains(obj))
                    {
                            newLink(fromNode.getOutputPort(),toNode.getSecondInputPort(),false);
                    }
                    else
                    {
                        objVector.addElement(obj);
                            newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
                    }
                }
                else
                {
                    newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
                }
            }
        }
    }
    
    /**
     * Plain next IDs leave from the output port, and true-branch IDs from the second output port.
     * Join targets follow the same first-input and second-input rule as formLinks. IDs with no
     * node in dataSet are skipped.
     */
    private void formDecisionLinks(DecisionInf nodeInf)
    {
        
        DecisionInf fromNode = nodeInf;
                for(;fromNode.hasNext();)
        {
            Object obj = fromNode.next();
            if(obj instanceof Integer)
            {
                NodeInf toNode =(NodeInf)dataSet.get(obj);
                if(toNode instanceof JoinInf)
                {
                    if(objVector.contains(obj))
                    {
                            newLink(fromNode.getOutputPort(),toNode.getSecondInputPort(),false);
                    }
                    else
                    {
                        objVector.addElement(obj);
                            newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
                    }
                }
                else if(toNode != null)
                {
                    newLink(fromNode.getOutputPort(),toNode.getInputPort(),false);
                }
                
            }
        }
            for(;fromNode.hasNextTrue();)
        {
            Object obj = fromNode.nextTrue();
            if(obj instanceof Integer)
            {
                NodeInf toNode =(NodeInf)dataSet.get(obj);
                if(toNode instanceof JoinInf)
                {
                    if(objVector.contains(obj))
                    {
                        newLink(fromNode.getSecondOutputPort(),toNode.getSecondInputPort(),false);
                    }
                    else
                    {
                        objVector.addElement(obj);
                        newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
                    }
                }
                else if(toNode != null)
                {
                    newLink(fromNode.getSecondOutputPort(),toNode.getInputPort(),false);
                }
                
            }
        }
    }
    
    
    /**
     * Every get...Node builder follows this order. processCommonInfo sets ID, shape, position,
     * next IDs and handler, the type-specific readers run next, and the node is appended to the
     * diagram before it is returned. Start nodes also read their trigger.
     */
    private NodeInf getStartNode(Node node)
    {
        StartNode startNode = new StartNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,startNode);
        processTriggerInfo(list,startNode);
        processActionInfo(list,startNode);
        addObjectAtTail(startNode);
        return startNode;
    }
    
    /**
     * Transaction nodes read their extra fields through processTransactionInfo after the common
     * fields and actions.
     */
    private NodeInf getTransactionStartNode(Node node)
    {
        TransactionStartNode transactionStartNode = new TransactionStartNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,transactionStartNode);
        processActionInfo(list,transactionStartNode);
        processTransactionInfo(list,transactionStartNode);
        addObjectAtTail(transactionStartNode);
        return transactionStartNode;
    }
    
    private NodeInf getTransactionEndNode(Node node)
    {
        TransactionEndNode transactionEndNode = new TransactionEndNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,transactionEndNode);
        processActionInfo(list,transactionEndNode);
        processTransactionInfo(list,transactionEndNode);
        addObjectAtTail(transactionEndNode);
        return transactionEndNode;
    }
    
    
    private NodeInf getBeginNode(Node node)
    {
        BeginNode beginNode = new BeginNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,beginNode);
        processActionInfo(list,beginNode);
        addObjectAtTail(beginNode);
        return beginNode;
    } 
    
    private NodeInf getProcessNode(Node node)
    {
        ProcessNode processNode = new ProcessNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,processNode);
        processActionInfo(list,processNode);
        addObjectAtTail(processNode);
        return processNode;
    }
    private NodeInf getEndNode(Node node)
    {
        EndNode endNode = new EndNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,endNode);
        processActionInfo(list,endNode);
        addObjectAtTail(endNode);
        return endNode;
    }
    
    
    /**
     * Task nodes skip processActionInfo and read their actions through processTaskActionInfo.
     */
    private NodeInf getTaskNode(Node node)
    {	
        TaskNode taskNode = new TaskNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,taskNode);
        processTaskActionInfo(list,taskNode);
        addObjectAtTail(taskNode);
        return taskNode;
    }
    
    /**
     * Built only by populateDataSet, for an element named config. Its arguments are read by
     * ProcessConfigInfo.
     */
    private NodeInf getConfigNode(Node node)
    {	
        StrutsConfigNode strutsConfigNode = new StrutsConfigNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,strutsConfigNode);
        ProcessConfigInfo(list,strutsConfigNode);
        addObjectAtTail(strutsConfigNode);
        return strutsConfigNode;
    }
    
    private NodeInf getEventNode(Node node)
    {
        EventNode eventNode = new EventNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,eventNode);
        processEventInfo(list,eventNode);
        addObjectAtTail(eventNode);
        return eventNode;
    }
    private NodeInf getDoneNode(Node node)
    {
        DoneNode doneNode = new DoneNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,doneNode);
        processActionInfo(list,doneNode);
        addObjectAtTail(doneNode);
        return doneNode;
    }
    private NodeInf getLoopBeginNode(Node node)
    {
        LoopBeginNode loopBeginNode = new LoopBeginNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,loopBeginNode);
        processActionInfo(list,loopBeginNode);
        processLoopBeginInfo(list,loopBeginNode);
        addObjectAtTail(loopBeginNode);
        return loopBeginNode;
    }
    private NodeInf getLoopEndNode(Node node)
    {
        LoopEndNode loopEndNode = new LoopEndNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,loopEndNode);
        processActionInfo(list,loopEndNode);
        processLoopEndInfo(list,loopEndNode);
        addObjectAtTail(loopEndNode);
        return loopEndNode;
    }
    
    /**
     * Loaded break and continue nodes get the shared idList after their common fields, as the
     * builder factories do.
     */
    private NodeInf getBreakNode(Node node)
    {
        BreakNode breakNode = new BreakNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,breakNode);
        processActionInfo(list,breakNode);
        breakNode.setIDList(idList);
        addObjectAtTail(breakNode);
        return breakNode;
    }
    
    private NodeInf getContinueNode(Node node)
    {
        ContinueNode continueNode = new ContinueNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,continueNode);
        processActionInfo(list,continueNode);
        continueNode.setIDList(idList);
        addObjectAtTail(continueNode);
        return continueNode;
    }
    
    private NodeInf getSplitterNode(Node node)
    {
        SplitterNode splitterNode = new SplitterNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,splitterNode);
        processSplitterInfo(list,splitterNode);
        splitterNode.setIDList(idList);
        addObjectAtTail(splitterNode);
        return splitterNode;
    }
    
    /**
     * Only the common fields are read. The join's condition comes from the condition element
     * handled in processCommonInfo.
     */
    private NodeInf getConditionalNode(Node node)
    {
        ConditionalJoinNode conditionalNode = new ConditionalJoinNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,conditionalNode);
        addObjectAtTail(conditionalNode);
        return conditionalNode;
    }
    
    /**
     * Picks the class from the text of the first "and" child that holds true or false: true builds
     * an AndNode and false an OrNode. The common fields are then read from the same child list.
     * Returns null, without appending anything, when no such child exists.
     */
    private NodeInf getJoinNode(Node node)
    {
        NodeList list = node.getChildNodes();
        for (int i = 0; i < list.getLength(); i++)
        {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if("and".equalsIgnoreCase(nodeName) &&
                node1.getFirstChild()!= null)
            {
                String value =((CharacterData)node1.getFirstChild()).getData().trim();
                if("true".equalsIgnoreCase(value))
                {
                    AndNode joinNode = new AndNode();
                    processCommonInfo(list,joinNode);
                    addObjectAtTail(joinNode);
                    return joinNode;
                }
                else if("false".equalsIgnoreCase(value)){
                    OrNode joinNode = new OrNode();
                    processCommonInfo(list,joinNode);
                    addObjectAtTail(joinNode);
                    return joinNode;
                }
            }
        }
        
        return null;
    }
    
    /**
     * Decision nodes read their branch targets a second time, through processDecisionNextInfo,
     * split into true and false lists.
     */
    private NodeInf getDecisionNode(Node node)
    {
        DecisionNode decisionNode = new DecisionNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,decisionNode);
        processDecisionNextInfo(list,decisionNode);
        addObjectAtTail(decisionNode);
        return decisionNode;
    }
    
    private NodeInf getSwitchNode(Node node)
    {
        SwitchNode switchNode = new SwitchNode();
        NodeList list = node.getChildNodes();
        processCommonInfo(list,switchNode);
        processSwitchInfo(list,switchNode);
        addObjectAtTail(switchNode);
        return switchNode;
    }
    
    /**
     * Reads transaction fields from direct children. dataSource applies to a TransactionStartNode
     * and the other three to a TransactionEndNode, so the casts throw if an element appears under
     * the other type. transactionOption must be an integer.
     */
    private void processTransactionInfo(NodeList list, NodeInf nodeInf){
        boolean dragMode = true;
        String x = null , y = null , temp = null;
        for (int i = 0; i< list.getLength(); i++)
        {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("dataSource".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    ((TransactionStartNode)nodeInf).
                    setDataSource(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }else if("transactionOption".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    ((TransactionEndNode)nodeInf).
                    setTransactionOption(
                        Integer.parseInt(
                        ((CharacterData)node1.getFirstChild()).getData().trim()));
                }
            }else if("errorFlagVariable".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    ((TransactionEndNode)nodeInf).
                    setErrorFlagVariable(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }else if("errorMessageVariable".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    ((TransactionEndNode)nodeInf).
                    setErrorMessageVariable(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }
        }
    }
    
    /**
     * Reads jspName and queryString, trimmed, from direct children; empty elements are skipped.
     */
    private void processSendJSPInfo(NodeList list, NodeInf nodeInf){
        boolean dragMode = true;
        String x = null , y = null , temp = null;
        for (int i = 0; i< list.getLength(); i++)
        {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            if ("jspName".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    ((SendJSPNode)nodeInf).
                    setJspName(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }else if("queryString".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    ((SendJSPNode)nodeInf).
                    setQueryString(((CharacterData)node1.getFirstChild()).getData().trim());
                }
            }
        }
    }
    
    /**
     * Reads the fields every node type shares from the node element's children, in document order.
     * The ID element drives setup: the ID is recorded, a shape is chosen from status data, drag
     * mode is turned off for any non-zero shape, the node is initialised, and myLastNodeID is
     * raised when needed. A "disabled" element affects a task node's shape only when it comes
     * before ID.
     */
    private void processCommonInfo(NodeList list, NodeInf nodeInf)
    {
        isCommented = false;
        boolean dragMode = true;
        String x = null , y = null , temp = null;
        for (int i = 0; i< list.getLength(); i++)
        {
            Node node1 = list.item(i);
            String nodeName = node1.getNodeName();
            
            if("disabled".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null&&
                    ((CharacterData)node1.getFirstChild()).getData().trim().equalsIgnoreCase("yes"))
                {
                    isCommented=true;
                }
            }
            
            else if ("ID".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() != null){
                    // With statusData null the shape is 0 and the node stays draggable. During a
                    // status load any non-zero shape fixes the node in place.
                    int id = Integer.parseInt(((CharacterData)node1.getFirstChild()).getData().trim());
                    addIDList(id);  
                    int shape = getShapeType(id);
                    if(nodeInf instanceof TaskNode)
                    {
                        // a disabled task node is shown with shape 3
                        if(isCommented)
                        {
                            nodeInf.setShape(3);
                            isCommented=false;
                        }else{
                            nodeInf.setShape(shape);
                        }
                    }else{
                        nodeInf.setShape(shape);
                    }
                    if(shape != 0)
                    {
                        dragMode = false;
                    }
                    // This list must match the node types that the builder factories set up
                    // through Builderinitialize, so loaded and new nodes of a type are initialised
                    // the same way.
                    if((nodeInf instanceof StartNode) ||
                        (nodeInf instanceof DoneNode) ||
                        (nodeInf instanceof DecisionNode) ||
                        (nodeInf instanceof SwitchNode) ||
                        (nodeInf instanceof SendJSPNode) ||
                        (nodeInf instanceof TaskNode) ||
                        (nodeInf instanceof StrutsConfigNode)){
                        nodeInf.Builderinitialize(id,dragMode);
                    }
                    else
                        nodeInf.initialize(id,dragMode);
                    
                    // Without this, a node drawn after a load could be given an ID already read
                    // from the file.
                    if(id > myLastNodeID)
                    {
                        myLastNodeID = id;
                    }
                }
                else{
                    // An empty ID element shows a dialog and clears errorFreeXML. The node is then
                    // not initialised with an ID, and loading goes on.
                    statusMessage("XML reading error","XML file has been mofified, please check", JOptionPane.INFORMATION_MESSAGE);
                    errorFreeXML = false ;
                }
            }
            else if("name".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                nodeInf.setName( ((CharacterData)node1.getFirstChild()).getData().trim());
            }
            else if("notes".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null)
                nodeInf.setNotes( ((CharacterData)node1.getFirstChild()).getData().trim());
            }
            else if("breakpoint".equalsIgnoreCase(nodeName)){
               // A breakpoint element counts by presence; its content is not read.
               nodeInf.addBreakPoint();
            }
            else if ("nexts".equalsIgnoreCase(nodeName)){
                // Each non-empty next child adds one next ID. Decision nodes also keep their
                // branches in truenexts and falsenexts, read by processDecisionNextInfo.
                NodeList nexts = node1.getChildNodes();
                for(int j=0;j<nexts.getLength();j++){
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("next".equalsIgnoreCase(nextNodeName)&& nextNode.getFirstChild()!=null){
                        nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                    } 
                }
            }
            else if ("condition".equalsIgnoreCase(nodeName)){
                // Condition text goes to decision-type nodes or conditional joins; on any other
                // node it is ignored.
                if(node1.getFirstChild() != null){
                    if(nodeInf instanceof DecisionInf)
                    {
                        ((DecisionInf)nodeInf).setCondition(((CharacterData)node1.getFirstChild()).getData().trim());
                    }else if(nodeInf instanceof ConditionalJoinNode)
                    {
                        ((ConditionalJoinNode)nodeInf).setCondition(((CharacterData)node1.getFirstChild()).getData().trim());
                    }    
                }
            }
            else if ("isrule".equalsIgnoreCase(nodeName)){
                // isrule, rulegroupname and type apply only to DecisionInf nodes and are ignored
                // on others.
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf)
                ((DecisionInf)nodeInf).setRule(((CharacterData)node1.getFirstChild()).getData().trim());
            }
            else if ("rulegroupname".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf)
                ((DecisionInf)nodeInf).setRuleGroupName(((CharacterData)node1.getFirstChild()).getData().trim());
            }
            else if ("type".equalsIgnoreCase(nodeName)){
                if(node1.getFirstChild() != null && nodeInf instanceof DecisionInf)
                ((DecisionInf)nodeInf).setType(((CharacterData)node1.getFirstChild()).getData().trim());
            }
            else if ("x".equalsIgnoreCase(nodeName))
            {
                // x and y are kept as text until both are known; see the check at the end of the
                // loop.
                if(node1.getFirstChild() !=null)
                x = ((CharacterData)node1.getFirstChild()).getData().trim();
            }
            else if ("y".equalsIgnoreCase(nodeName))
            {
                if(node1.getFirstChild() !=null)
                y = ((CharacterData)node1.getFirstChild()).getData().trim();
            }
            else if("input".equalsIgnoreCase(nodeName)){
                // The first and second children of input give a join's two source node IDs. The
                // cast requires the node to implement JoinInf.
                NodeList nodeList = node1.getChildNodes();
                for(int k=0;k<nodeList.getLength();k++){
                    Node node = nodeList.item(k);
                    String nodeNm = node.getNodeName();
                    if("first".equalsIgnoreCase(nodeNm)){
                        if(node.getFirstChild() != null){
                            ((JoinInf)nodeInf).setFirstNode(Integer.parseInt(((CharacterData)node.getFirstChild()).getData().trim()));
                        }
                    }else if("second".equalsIgnoreCase(nodeNm)){
                        if(node.getFirstChild() != null){
                            ((JoinInf)nodeInf).setSecondNode(Integer.parseInt(((CharacterData)node.getFirstChild()).getData().trim()));
                        }
                    }
                }
            }
            else if("handler".equalsIgnoreCase(nodeName)){
                // Builds a fresh ExceptionHandlerData, with fresh commit and rollback Vectors, for
                // each handler element and passes it to the node through setException.
                NodeList handler = node1.getChildNodes();
                ExceptionHandlerData exception = new ExceptionHandlerData();
                Vector commitActions = new Vector();
                Vector rollbackActions = new Vector();
                for(int j=0;j<handler.getLength();j++){
                    Node nextNode = handler.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("name".equalsIgnoreCase(nextNodeName)){
                        if(nextNode.getFirstChild()!=null){
                            exception.setHandlerName(((CharacterData)nextNode.getFirstChild()).getData().trim());
                        }
                        
                    }else if("category".equalsIgnoreCase(nextNodeName)){
                        if(nextNode.getFirstChild() != null){
                            exception.setCategoryString(((CharacterData)nextNode.getFirstChild()).getData().trim());
                        }
                    }
                    else if("commitactions".equalsIgnoreCase(nextNodeName))
                    {
                        NodeList list1 = nextNode.getChildNodes();
                        for(int k=0;k<list1.getLength();k++)
                        {
                            Node node2 = list1.item(k);
                            String nodeName2 = node2.getNodeName();
                            if("actions".equalsIgnoreCase(nodeName2))
                            {
                                NodeList node = node2.getChildNodes();
                                for(int m=0;m<node.getLength();m++)
                                {
                                    Node action = node.item(m);
                                    String nodeName1 = action.getNodeName();
                                    if(!"#text".equalsIgnoreCase(nodeName1))
                                    {
                                        try {
                                            // The element's tag name is used as a class name in
                                            // com.talnevia.workbench.studio.actions. That class must
                                            // implement ActionInf and have a public no-argument
                                            // constructor. An action that fails to load is printed
                                            // and skipped, and the rest still load.
                                            ActionInf actionClass = (ActionInf)(Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance());
                                            actionClass.loadXML(action);
                                            commitActions.add(actionClass);
                                        }catch(Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else if("actiontype".equalsIgnoreCase(nodeName2))
                            {
                                if(node2.getFirstChild()!=null){
                                    exception.setCommitActionType(((CharacterData)node2.getFirstChild()).getData().trim());
                                }
                            }
                        }
                    }
                    else if("rollbackactions".equalsIgnoreCase(nextNodeName))
                    {
                        NodeList list1 = nextNode.getChildNodes();
                        for(int k=0;k<list1.getLength();k++)
                        {
                            Node node2 = list1.item(k);
                            String nodeName2 = node2.getNodeName();
                            if("actions".equalsIgnoreCase(nodeName2))
                            {
                                NodeList node = node2.getChildNodes();
                                for(int n=0;n<node.getLength();n++)
                                {
                                    Node action = node.item(n);
                                    String nodeName1 = action.getNodeName();
                                    if(!"#text".equalsIgnoreCase(nodeName1))
                                    {
                                        try {
                                            ActionInf actionClass = (ActionInf)(Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance());
                                            actionClass.loadXML(action);
                                            rollbackActions.add(actionClass);
                                        }catch(Exception ex){
                                            ex.printStackTrace();
                                        }
                                    }
                                }
                            }
                            else if("actiontype".equalsIgnoreCase(nodeName2))
                            {
                                if(node2.getFirstChild()!=null){
                                    exception.setRollbackActionType(((CharacterData)node2.getFirstChild()).getData().trim());
                                }
                            }
                        }
                    }
                }
                // Actions under "commitactions" and "rollbackactions" are attached to the handler.
                exception.setCommitActions(commitActions);
                exception.setRollbackActions(rollbackActions);
                nodeInf.setException(exception);
            }
            
            // Checked after every child, so once both x and y are known, setCoOrdinates is called
            // again with the same point for each later child. Both values must parse as integers.
            if(x != null && y != null){
                nodeInf.setCoOrdinates(new Point(Integer.parseInt(x),Integer.parseInt(y)));
            }
        }
    }
    
    /**
     * True-branch targets come from truenexts and false-branch targets from falsenexts, stored as
     * plain next IDs, matching how createNodeLink stores the true port and the other port.
     */
    private void processDecisionNextInfo(NodeList list, DecisionInf nodeInf){
        for (int i = 0; i< list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            
            if("truenexts".equalsIgnoreCase(nodeName)){
                NodeList nexts = nodes.getChildNodes();
                for(int j=0;j<nexts.getLength(); j++){
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("next".equalsIgnoreCase(nextNodeName) && nextNode.getFirstChild()!=null){
                        nodeInf.setNextTrueID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                    }
                }
            }
            else if("falsenexts".equalsIgnoreCase(nodeName))
            {
                NodeList nexts = nodes.getChildNodes();
                for(int j=0;j<nexts.getLength(); j++){
                    Node nextNode = nexts.item(j);
                    String nextNodeName = nextNode.getNodeName();
                    if("next".equalsIgnoreCase(nextNodeName)&& nextNode.getFirstChild()!=null){
                        nodeInf.setNextID(Integer.parseInt(((CharacterData)nextNode.getFirstChild()).getData().trim()));
                    }
                }
            }
        }
    }
    
    
    /**
     * Sets the switch expression and builds its CaseNode list. Each case element yields one
     * CaseNode with an optional name, value, break flag and actions; whitespace children of cases
     * yield none. A default element yields one CaseNode flagged as default.
     */
    private void processSwitchInfo(NodeList list, NodeInf nodeInf){
        
        SwitchNode switchNode = (SwitchNode)nodeInf;
        for(int i =0;i<list.getLength();i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if("expression".equalsIgnoreCase(nodeName))
            {
                if(nodes.getFirstChild() != null){
                    String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    switchNode.setExpression(temp);
                }
            }
            else if("cases".equalsIgnoreCase(nodeName))
            {
                NodeList caseList = nodes.getChildNodes();
                for(int j=0; j< caseList.getLength(); j++){
                    CaseNode caseNode = null;
                    Node caseNodes = caseList.item(j);
                    String caseNodesName = caseNodes.getNodeName();
                    if("case".equalsIgnoreCase(caseNodesName)){
                        caseNode = new CaseNode();
                        NodeList lists = caseNodes.getChildNodes();
                        for(int k=0; k<lists.getLength(); k++){
                            Node caseNode1 = lists.item(k);
                            String name = caseNode1.getNodeName();
                            if("name".equalsIgnoreCase(name)){
                                if(caseNode1.getFirstChild()  != null){
                                    String temp = ((CharacterData)caseNode1.getFirstChild()).getData().trim();
                                    caseNode.setName(temp);
                                }
                            }else if("value".equalsIgnoreCase(name)){
                                if(caseNode1.getFirstChild() != null){
                                    String temp = ((CharacterData)caseNode1.getFirstChild()).getData().trim();
                                    caseNode.setValue(temp);
                                }
                            }else if("break".equalsIgnoreCase(name)){
                                // break is a flag by presence; its text is ignored.
                                caseNode.setBreak(true);
                            }
                            else if("actions".equalsIgnoreCase(name)){
                                NodeList actionNode = caseNode1.getChildNodes();
                                for(int n=0;n<actionNode.getLength();n++){
                                    Node action = actionNode.item(n);
                                    String actionName = action.getNodeName() ;
                                    if(!"#text".equalsIgnoreCase(actionName)){
                                        try{
                                            ActionInf actionClass = (ActionInf)(Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance());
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
                    
                    if(caseNode != null)
                    {
                        switchNode.setCase(caseNode);
                    }
                }
            }else if("default".equalsIgnoreCase(nodeName)){
                NodeList caseList = nodes.getChildNodes();
                CaseNode caseNode = new CaseNode();
                for(int j=0; j<caseList.getLength(); j++){
                    Node caseNodes = caseList.item(j);
                    String caseNodesName = caseNodes.getNodeName();
                    if("name".equalsIgnoreCase(caseNodesName)){
                        if(caseNodes.getFirstChild() != null){
                            String temp = ((CharacterData)caseNodes.getFirstChild()).getData().trim();
                            caseNode.setName(temp);
                        }
                    }else if("break".equalsIgnoreCase(caseNodesName)){
                        caseNode.setBreak(true);
                    }
                    else if("actions".equalsIgnoreCase(caseNodesName)){
                        NodeList actionNode = caseNodes.getChildNodes();
                        for(int n=0;n<actionNode.getLength(); n++){
                            Node action = actionNode.item(n);
                            // Default actions are filtered by having a first child, not by node
                            // name as case actions are. An empty action element is therefore
                            // skipped here but loaded inside a case.
                            if(action.getFirstChild() != null){
                                String actionName = action.getNodeName();
                                try{
                                    ActionInf actionClass = (ActionInf)(Class.forName("com.talnevia.workbench.studio.actions."+actionName).newInstance());
                                    actionClass.loadXML(action);
                                    caseNode.setAction(actionClass);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
                // A default without a name element is dropped and not added to the switch.
                if(caseNode.getName() != null){
                    caseNode.setDefault(true);
                    switchNode.setCase(caseNode);
                }
            }
        }
    }
    
    /**
     * for, while and do are flags by presence and map to setLoop values 0, 2 and 1;
     * processLoopEndInfo uses the same mapping. If more than one appears, the last one read wins.
     */
    private void processLoopBeginInfo(NodeList list,NodeInf nodeInf){
        LoopBeginNode loopBeginNode = (LoopBeginNode)nodeInf;
        for(int i =0;i<list.getLength();i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if("iteratorName".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    String temp = ((CharacterData)nodes.getFirstChild()).getData().trim();
                    // Drops the first character of the trimmed text, so "abc" is stored as "bc".
                    loopBeginNode.setIteratorName(temp.substring(1));
                }
            }
            else if("iteratorValue".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    loopBeginNode.setIteratorValue(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            }
            else if("conditionExpression".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    loopBeginNode.setConditionExpression(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            }
            else if("incrementValue".equalsIgnoreCase(nodeName)){
                if(nodes.getFirstChild() != null){
                    loopBeginNode.setIncrementValue(((CharacterData)nodes.getFirstChild()).getData().trim());
                }
            }
            else if("for".equalsIgnoreCase(nodeName)){
                loopBeginNode.setLoop(0);
            }else if("while".equalsIgnoreCase(nodeName)){
                loopBeginNode.setLoop(2);
            }else if("do".equalsIgnoreCase(nodeName)){
                loopBeginNode.setLoop(1);
            }
            else if("endnodeid".equalsIgnoreCase(nodeName)){
                // endnodeid is stored as the trimmed text, not parsed as a number.
                if(nodes.getFirstChild() != null)
                loopBeginNode.setEndNodeID(((CharacterData)nodes.getFirstChild()).getData().trim());
            }
        }
    }
    
    private void processLoopEndInfo(NodeList list,NodeInf nodeInf){
        LoopEndNode loopEndNode = (LoopEndNode)nodeInf;
        for(int i =0;i<list.getLength();i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if("for".equalsIgnoreCase(nodeName)){
                loopEndNode.setLoop(0);
            }else if("while".equalsIgnoreCase(nodeName)){
                loopEndNode.setLoop(2);
            }else if("do".equalsIgnoreCase(nodeName)){
                loopEndNode.setLoop(1);
            }
        }
    }
    
    private void processEventInfo(NodeList list , NodeInf nodeInf){
        
    }
    
    
    /**
     * The trigger element's name picks the call type: manual 0, called 1, timed 2, eventtrigger 3,
     * MessageDriven 5, filedriven 6 and wsdriven 7. Each branch then stores its settings through
     * setTriggerProperty as a Hashtable.
     */
    private void processTriggerInfo(NodeList list, NodeInf nodeInf)
    {
        StartNode startNode = (StartNode)nodeInf;
        for(int i=0;i<list.getLength();i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            if("manual".equalsIgnoreCase(nodeName)){
                startNode.setCallSelect(0);
                NodeList childs = nodes.getChildNodes();
                for(int j=0;j<childs.getLength();j++)
                {
                    Node childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    // Each non-empty userid child replaces the trigger property with a new
                    // one-entry table, so with two userid children only the second remains. called
                    // and eventtrigger work the same way.
                    if("userid".equalsIgnoreCase(childNodeName) && childNode.getFirstChild()!=null)
                    {
                        Hashtable table = new Hashtable();
                        table.put("userid",((CharacterData)childNode.getFirstChild()).getData().trim());
                        startNode.setTriggerProperty(table);
                    }
                }
            }else if("called".equalsIgnoreCase(nodeName)){
                
                startNode.setCallSelect(1);
                NodeList childs = nodes.getChildNodes();
                for(int j=0;j<childs.getLength();j++){
                    Node childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("root".equalsIgnoreCase(childNodeName) && childNode.getFirstChild()!=null)
                    {
                        Hashtable table = new Hashtable();
                        table.put("called",((CharacterData)childNode.getFirstChild()).getData().trim());
                        startNode.setTriggerProperty(table);
                    }
                }
            }else if("timed".equalsIgnoreCase(nodeName)){
                startNode.setCallSelect(2);
                NodeList childs = nodes.getChildNodes();
                // timed, MessageDriven, filedriven and wsdriven collect all settings into one
                // table, so every setting found is kept. The keys are start-date, reschedule-every
                // and ad-hoc for timed; queue, variable and type for MessageDriven; directory and
                // timecheck for filedriven; topic and input for wsdriven.
                Hashtable table = new Hashtable();
                for(int j=0;j<childs.getLength();j++)
                {
                    
                    Node childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("start-date".equalsIgnoreCase(childNodeName)){
                        
                        if(childNode.getFirstChild()!=null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("start-date", str);
                        }
                    }else if("reschedule-every".equalsIgnoreCase(childNodeName)){
                        if(childNode.getFirstChild()!=null){
                            String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                            table.put("reschedule-every", str);
                        }
                    }else if("ad-hoc".equalsIgnoreCase(childNodeName) && childNode.getFirstChild()!= null){
                        String str = ((CharacterData)childNode.getFirstChild()).getData().trim();
                        table.put("ad-hoc", str);
                    }
                }
                startNode.setTriggerProperty(table);
            }
            else if("eventtrigger".equalsIgnoreCase(nodeName))
            {
                startNode.setCallSelect(3);
                NodeList childs = nodes.getChildNodes();
                for(int j=0;j<childs.getLength();j++)
                {
                    Node childNode = childs.item(j);
                    String childNodeName = childNode.getNodeName();
                    if("root".equalsIgnoreCase(childNodeName) && childNode.getFirstChild()!=null)
                    {
                        Hashtable table = new Hashtable();
                        table.put("event",((CharacterData)childNode.getFirstChild()).getData().trim());
                        startNode.setTriggerProperty(table);
                    }
                }
            }
            else if ("MessageDriven".equalsIgnoreCase(nodeName))
            {
                startNode.setCallSelect(5);
                NodeList childs = nodes.getChildNodes();
                Hashtable table = new Hashtable();
                for(int k=0;k<childs.getLength();k++)
                {
                    Node childNode = childs.item(k);
                    String childNodeName = childNode.getNodeName();
                    if("queue".equalsIgnoreCase(childNodeName))
                    {
                        if(childNode.getFirstChild()!=null)
                            table.put ("queue" ,((CharacterData)childNode.getFirstChild()).getData().trim());
                    }
                    else if("variableName".equalsIgnoreCase(childNodeName))
                    {
                        // The element is named variableName, but the table key is variable.
                        if(childNode.getFirstChild()!=null)
                            table.put ("variable" ,((CharacterData)childNode.getFirstChild()).getData().trim());
                    }
                    else if("type".equalsIgnoreCase(childNodeName) && childNode.getFirstChild()!= null)
                    {
                        table.put ("type" ,((CharacterData)childNode.getFirstChild()).getData().trim());
                    }
                }
                startNode.setTriggerProperty(table);
            }
            else if("filedriven".equalsIgnoreCase(nodeName))
            {
                startNode.setCallSelect(6);
                NodeList childs=nodes.getChildNodes();
                Hashtable fileproperties = new Hashtable();
                for(int len=0;len<childs.getLength();len++)
                {
                    if("directorypath".equalsIgnoreCase(childs.item(len).
                        getNodeName()))
                    {
                        if(childs.item(len).getFirstChild()!=null){
                            // filedriven and wsdriven store the raw node value without trimming,
                            // unlike the other triggers.
                            fileproperties.put("directory",childs.item(len).getFirstChild().getNodeValue());
                        }
                    }
                    else if("timecheck".equalsIgnoreCase(childs.item(len).
                        getNodeName())&&childs.item(len).getFirstChild()!=null)
                    {
                        fileproperties.put("timecheck", childs.item(len).getFirstChild().getNodeValue());
                    }
                }
                startNode.setTriggerProperty(fileproperties);
            }
            else if("wsdriven".equalsIgnoreCase(nodeName))
            {
                startNode.setCallSelect(7);
                NodeList childs=nodes.getChildNodes();
                Hashtable fileproperties = new Hashtable();
                for(int len=0;len<childs.getLength();len++)
                {
                    if("topicname".equalsIgnoreCase(childs.item(len).
                        getNodeName())){
                        if(childs.item(len).getFirstChild()!=null){
                            fileproperties.put("topic", childs.item(len).getFirstChild().getNodeValue());
                        }
                    }
                    else if("input".equalsIgnoreCase(childs.item(len).getNodeName())&&
                        childs.item(len).getFirstChild()!=null){
                        // The input text is passed through EBPACUtility.removeVar before it is
                        // stored.
                        fileproperties.put("input", EBPACUtility.removeVar(childs.item(len).getFirstChild().getNodeValue()));
                    }
                }
                startNode.setTriggerProperty(fileproperties);
            }
        }
    }
    
    /**
     * Task nodes read actions only from actions/activated and store them in setAction slot 1.
     * processActionInfo, used by the other node types, reads actions directly under actions and
     * uses slot 0.
     */
    private void processTaskActionInfo(NodeList list , NodeInf nodeInf)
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
                    
                    Node action = node.item(j);
                    String nodeName1 = action.getNodeName();
                    
                    if ("activated".equalsIgnoreCase(nodeName1))
                    {
                        NodeList node1 = action.getChildNodes();
                        
                        for (int k = 0; k < node1.getLength(); k++)
                        {
                            
                            Node nodes2 = node1.item(k);
                            String nodeName2 = nodes2.getNodeName();
                            
                            if (!"#text".equalsIgnoreCase(nodeName2))
                            {
                                try {
                                    
                                    ActionInf actionClass = (ActionInf)(Class.forName("com.talnevia.workbench.studio.actions."+nodeName2).newInstance());
                                    actionClass.loadXML(nodes2);
                                    nodeInf.setAction(actionClass,1);
                                }catch(Exception ex){
                                    ex.printStackTrace();
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Makes four passes over the node's arguments children. argument sets the action and template
     * names, formargument sets the form name and type, forward collects name and path pairs, and
     * formproperty collects property rows. An empty actionname, templatename, formname or formtype
     * element sets that field to an empty string.
     */
    private void ProcessConfigInfo(NodeList list,NodeInf nodeInf)
    {
        Vector inner;
        Vector outerforwardmap = new Vector();
        Vector outerformPropmap = new Vector();
        
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            
            if ("arguments".equalsIgnoreCase(nodeName))
            {
                NodeList argNodes = nodes.getChildNodes();
                
                for (int j = 0; j < argNodes.getLength(); j++)
                {
                    Node argNode = argNodes.item(j);
                    String argNodeName = argNode.getNodeName();
                    
                    if ("argument".equalsIgnoreCase(argNodeName))
                    {
                        NodeList detArgNodes = argNode.getChildNodes();
                        
                        for (int k = 0; k < detArgNodes.getLength(); k++)
                        {
                            Node detArgNode = detArgNodes.item(k);
                            String detArgNodeName = detArgNode.getNodeName();
                            
                            if ("actionname".equalsIgnoreCase(detArgNodeName))
                            {
                                if((CharacterData)detArgNode.getFirstChild() !=null)
                                {
                                    ((StrutsConfigNode)nodeInf).setActionName(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                                else
                                {
                                    ((StrutsConfigNode)nodeInf).setActionName("");
                                }
                            }
                            else if ("templatename".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    ((StrutsConfigNode)nodeInf).settemplateName(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                                else
                                {
                                    ((StrutsConfigNode)nodeInf).settemplateName("");
                                }
                            }
                            
                        }
                    }
                }
            }
        }
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            
            if ("arguments".equalsIgnoreCase(nodeName))
            {
                NodeList argNodes = nodes.getChildNodes();
                
                for (int j = 0; j < argNodes.getLength(); j++)
                {
                    Node argNode = argNodes.item(j);
                    String argNodeName = argNode.getNodeName();
                    
                    if ("formargument".equalsIgnoreCase(argNodeName))
                    {
                        NodeList detArgNodes = argNode.getChildNodes();
                        
                        for (int k = 0; k < detArgNodes.getLength(); k++)
                        {
                            Node detArgNode = detArgNodes.item(k);
                            String detArgNodeName = detArgNode.getNodeName();
                            
                            if ("formname".equalsIgnoreCase(detArgNodeName))
                            {
                                if((CharacterData)detArgNode.getFirstChild() !=null)
                                {
                                    ((StrutsConfigNode)nodeInf).setFormName(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                                else
                                {
                                    ((StrutsConfigNode)nodeInf).setFormName("");
                                }
                            }
                            
                            else if ("formtype".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    ((StrutsConfigNode)nodeInf).setFormType(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                                else
                                {
                                    ((StrutsConfigNode)nodeInf).setFormType("");
                                }
                            }
                        }
                    }
                }
            }
        }
        
        // Loading the forwards argument
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            
            if ("arguments".equalsIgnoreCase(nodeName))
            {
                
                NodeList argNodes = nodes.getChildNodes();
                
                for (int j = 0; j < argNodes.getLength(); j++)
                {
                    // Each forward becomes a Vector of its forwardname and forwardpath texts, in
                    // element order. An empty field is left out rather than kept as a blank, and a
                    // forward with neither field adds nothing to the list.
                    inner = new Vector();
                    Node argNode = argNodes.item(j);
                    String argNodeName = argNode.getNodeName();
                    
                    if ("forward".equalsIgnoreCase(argNodeName))
                    {
                        NodeList detArgNodes = argNode.getChildNodes();
                        
                        for (int k = 0; k < detArgNodes.getLength(); k++)
                        {
                            Node detArgNode = detArgNodes.item(k);
                            String detArgNodeName = detArgNode.getNodeName();
                            
                            if ("forwardname".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                            }
                            else if ("forwardpath".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim()
                                        );
                                }
                            }
                        }
                    }
                    if (!inner.isEmpty())
                    {
                    outerforwardmap.addElement(inner);
                    }
                }
            }
        }
        for (int i = 0; i < list.getLength(); i++)
        {
            Node nodes = list.item(i);
            String nodeName = nodes.getNodeName();
            
            if ("arguments".equalsIgnoreCase(nodeName))
            {
                NodeList argNodes = nodes.getChildNodes();
                
                for (int j = 0; j < argNodes.getLength(); j++)
                {
                    // Each formproperty becomes a Vector of its formname, propertytype,
                    // inputvariable and mode texts, in element order. Missing fields shift later
                    // ones left: a formproperty with only formname "f" and mode "in" yields ["f",
                    // "in"].
                    inner = new Vector();
                    Node argNode = argNodes.item(j);
                    String argNodeName = argNode.getNodeName();
                    
                    if ("formproperty".equalsIgnoreCase(argNodeName))
                    {
                        NodeList detArgNodes = argNode.getChildNodes();
                        
                        for (int k = 0; k < detArgNodes.getLength(); k++)
                        {
                            Node detArgNode = detArgNodes.item(k);
                            String detArgNodeName = detArgNode.getNodeName();
                            
                            if ("formname".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                            }
                            
                            else if ("propertytype".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                            }
                            
                            else if ("inputvariable".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                            }
                            
                            else if ("mode".equalsIgnoreCase(detArgNodeName))
                            {
                                if(detArgNode.getFirstChild() !=null)
                                {
                                    inner.addElement(((CharacterData)detArgNode.getFirstChild()).getData().trim());
                                }
                            }
                        }
                    }
                    if (!inner.isEmpty())
                    {
                        outerformPropmap.addElement(inner);
                    }
                    
                }
            }
            
        }
        
        ((StrutsConfigNode)nodeInf).setforwardArgument(outerforwardmap);
        ((StrutsConfigNode)nodeInf).setformPropArgument(outerformPropmap);
        
        
    }
    
    
    private void processSplitterInfo(NodeList list, NodeInf nodeInf ){
        
    }
    
    
    /**
     * Each non-text child of an actions element names an action class in the studio actions
     * package. The class is instantiated, fills itself through loadXML and is added with setAction
     * slot 0. A class that fails to load or cast is printed and skipped.
     */
    private void processActionInfo(NodeList list , NodeInf nodeInf)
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
                    Node action = node.item(j);
                    String nodeName1 = action.getNodeName();
                    if(!"#text".equalsIgnoreCase(nodeName1))
                    {
                        try {
                            ActionInf actionClass = (ActionInf)(Class.forName("com.talnevia.workbench.studio.actions."+nodeName1).newInstance());
                            actionClass.loadXML(action);
                            nodeInf.setAction(actionClass,0);
                        }catch(Exception ex){
                            ex.printStackTrace();
                        }
                    }
                }
            }
        }
    }
    
     /**
      * Returns the Integer at element 4 of the first status row whose element 3 parses to node.
      * When status data exists but no row matches, the result is 3; with no status data it is 0. A
      * row with "12" at index 3 and 2 at index 4 gives node 12 shape 2, and node 13, with no row,
      * gets 3.
      */
     private int getShapeType(int node)
    {
        int nodeID = node;
        
        if(statusData != null)
        {
            Vector temp = (Vector)statusData;
            
            for(int i=0;i<temp.size();i++)
            {
                Vector inner = (Vector)temp.elementAt(i);
                String str = (String)inner.elementAt(3);
                int no =Integer.parseInt((String)inner.elementAt(3));
                if (no == nodeID)
                {
                return ((Integer)inner.elementAt(4)).intValue();
                }
            }
            return 3;
        }
        else
        {
            return 0;
        }
    }
 
   
    /**
     * Shows a modal message dialog over the main view frame and returns once it is closed; a
     * failure is printed instead. The result is always false.
     */
    private boolean statusMessage(String title, String ex, int messageType)
    {
        int optionType;
        try {
            JDialog dialog;
            optionType = JOptionPane.DEFAULT_OPTION;
            JOptionPane pane = new JOptionPane(ex, messageType, optionType);
            dialog = pane.createDialog(ApplicationTemplateView.getMyFrame(), title);
            dialog.setVisible(true);
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        return false;
    }
    
    /**
     * Returns the first ConnectorEnd whose text has mychar at index 4, or null if none does. Each
     * text checked must be at least five characters long; for the text "LinkB" the character
     * compared is 'B'.
     */
    public TemplateComponent connectorEndCheck(char mychar)
    {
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
                    ConnectorEnd connectorEnd = (ConnectorEnd) nodeObj;
                    char c = connectorEnd.getText().charAt(4);
                    if (c == mychar)
                    return (TemplateComponent)(ConnectorEnd)nodeObj;
                }
            }
        }
        return null;
    }
    
     /**
      * Same lookup as connectorEndCheck, applied to ConnectorStart nodes.
      */
     public TemplateComponent connectorStartCheck(char mychar)
    {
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
                    ConnectorStart connectorStart = (ConnectorStart) nodeObj;
                    char c = connectorStart.getText().charAt(4);
                    if (c == mychar)
                    return(TemplateComponent)( ConnectorStart)nodeObj;
                }
            }
        }
        return null;
    }
     
     /**
      * Counts only StartNode objects. Unlike nodeCheck, it ignores begin nodes and records no
      * error.
      */
     public int startNodeCheck()
    {
        int startNode=0;
        TemplateComponentFlow pos = getFirstObjectPos();
        while (pos != null) {
            TemplateComponent obj = getObjectAtPos(pos);
            pos = getNextObjectPosAtTop(pos);
            if (obj instanceof NodeInf) {
                NodeInf nodeObj = (NodeInf) obj;
                if(nodeObj instanceof StartNode)
                {
                    startNode++;
                }
            }
        }
        return startNode;
    }
}
