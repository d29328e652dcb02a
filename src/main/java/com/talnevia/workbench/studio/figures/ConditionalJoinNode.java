/*
 * Models a conditional join in a process drawing: its ID, name, notes, condition, join type,
 * complex-rule map, exception handler data and the IDs of the nodes that follow it. The shape
 * value chooses which image is drawn, and the initialize methods pass that image, with the shared
 * standard point and size, to the inherited set-up. When the node is first added to a document
 * without an ID, the document assigns one. storeXML writes all of this state to a
 * "conditionaljoin" DOM element and fills in a default type if none was set.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.TemplateComponent;

import java.awt.Dimension;
import java.awt.Point;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class ConditionalJoinNode extends TemplateNode implements NodeInf
{

    /**
     * Shape states used by the image switches; a shape outside these four matches no case, so the
     * image is returned with nothing loaded.
     */
    public static final int NORMAL        = 0;
    public static final int DONE          = 5;
    public static final int CURRENT       = 2;
    public static final int NOTDONE       = 3;

    private int shape;

    /**
     * -1 means no ID yet; ownerChange replaces it only while it is still -1.
     */
    private int myID = -1;
    private String description = "Conditional Join";
    private String notes = "";
    private String condition;

    /**
     * Count of attached links; removeLink never lets it drop below zero.
     */
    private int links;

    /**
     * IDs of the following nodes. setNextID creates the list on first use, so it may be null until
     * then.
     */
    private Vector nextID;
    private Point location;
    /**
     * Cursor for hasNext and next. It is never reset, so the IDs of a node can be walked through
     * only once.
     */
    private int nextIndex;

    /**
     * Static and shared by every instance; every image and initialize call uses this one point.
     */
    public static Point myStdPoint = new Point();
    /**
     * Shared by every instance. setStdSize changes this object itself, so it resizes every node
     * that later reads getStdSize.
     */
    private static Dimension myStdSize = new Dimension(50, 50);

    private String toolTip = "Conditional Join Node";
    private String nodeString = "Conditional Join";

    private String tempDefID = "";

    private ExceptionHandlerData exception;

    private boolean breakpoint;

    /**
     * Keys read by storeXML are "ruletype" and, with it, "forkids" (a Vector) or "count" (a
     * String).
     */
    private HashMap complexRules = new HashMap();
    /**
     * Null until set; storeXML sets it to "ExclusiveData" if it is still null.
     */
    private String jointype;

    public ConditionalJoinNode()
    {
        shape = NORMAL;
        exception = new ExceptionHandlerData();
    }

    public ConditionalJoinNode( int argShape)
    {
        this();
        shape = argShape;
    }
    public void addBreakPoint() {
        breakpoint=true;
    }
    public void removeBreakPoint() {
        breakpoint=false;
    }
    public boolean getBreakPoint() {
        return breakpoint;
    }
    /**
     * Works like getImage but loads different image files; only DONE uses the instances folder.
     */
    public EBPACImage BuildergetImage()
    {
        EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
        switch(shape)
            {
            case NORMAL:
                image.loadNodeImage("./images/conditionalfork_32.jpg");
                break;

            case CURRENT:
                image.loadNodeImage("./images/conditionalfork_32.jpg");
                break;

            case NOTDONE:
                image.loadNodeImage("./images/conditionalfork_32.jpg");
                break;

            case DONE:
                image.loadNodeImage("./images/instances/conditionalfork_32.jpg");
                break;
            }
        return image;
    }
    /**
     * Builder variant of initialize that uses BuildergetImage instead of getImage. Both record id
     * as the node's ID and reset the size to the standard size.
     */
    public void Builderinitialize(int id, boolean dragMode)
    {
        super.initialize(myStdPoint, getStdSize(), BuildergetImage(), getName(), true, true, false, false, id, this, dragMode);
        myID = id;
        setSize(getStdSize());
        layoutChildren();
    }
    public void initialize(int id, boolean dragMode)
    {
        super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true, true, false, false, id, this, dragMode);
        myID = id;
        setSize(getStdSize());
        layoutChildren();
    }

    public int getNode()
    {
        return 5;
    }

    public ProcessDocument getDoc()
    {
        return (ProcessDocument)getDocument();
    }

    /**
     * Takes an ID from the document only when the node moves from no owner into a ProcessDocument
     * and has no ID yet, so a node that already has an ID keeps it.
     */
    protected void ownerChange(Object oldOwner, Object newOwner)
    {
        if(oldOwner == null && newOwner != null && newOwner instanceof ProcessDocument)
        {
            if(getID() == -1)
            {
                ProcessDocument doc = (ProcessDocument)newOwner;
                myID = doc.getNextNodeID();
            }
        }
    }
    public void setException(ExceptionHandlerData data) {

        this.exception=data;
    }
    public ExceptionHandlerData getException() {
        return exception;
    }

    public int getID()
    {
        return myID;
    }

    public void setID(int myID) {
        this.myID=myID;
    }

    /**
     * Keeps description, nodeString and the label text in step; getName returns the same string.
     */
    public void setName(String argDes)
    {
        description = argDes;
        nodeString = description;
        setText(description);
    }

    public String getName()
    {
        return description;
    }

    public void setNotes(String argNotes)
    {
        notes = argNotes;
    }
    public String getNotes()
    {
        return notes;
    }

    public void setCondition(String arg) {
        condition=arg;
    }
    public String getCondition() {
        return condition;
    }


    public void addLink()
    {
        links= links+1;
    }

    /**
     * When the last link is removed, the input port is marked free again; calling this with no
     * links changes nothing.
     */
    public void removeLink()
    {
        if(links != 0)
        {
            links--;
            if(links == 0)
                getInputPort().setFree(true);
        }
    }

    public int getLinks()
    {
        return links;
    }


    public void removeNextID(int argID)
    {
        // Boxing the ID makes this remove the matching value, not the element at index argID; for
        // IDs [4, 9], removeNextID(9) leaves [4].
        if(nextID != null)
            nextID.remove(new Integer(argID));
    }
    /**
     * Replaces any earlier entries, so after this call the list holds exactly one ID.
     */
    public void setNextID(int argID)
    {
        if(nextID == null)
            nextID = new Vector();
        nextID.removeAllElements();
        nextID.addElement(new Integer(argID));
    }
    public Vector getNextID()
    {
        return nextID;
    }

    public boolean hasNext()
    {
        boolean flag = false;
        if(nextID != null)
            if(nextIndex < nextID.size())
                flag = true;
        return flag;
    }
    /**
     * Reads without a bounds check, so call hasNext first: reading past the end, or before
     * setNextID has run, throws.
     */
    public Object next()
    {
        Object obj = nextID.elementAt(nextIndex);
        nextIndex++;
        return obj;
    }
    public void setCoOrdinates(Point p)
    {
        location = p;
    }

    public void setTopLeft()
    {
        super.setTopLeft(location);
    }

    public Point getLocation(Point p)
    {
        return super.getLocation(p);
    }

    public Point getCoOrdinates()
    {
        return location;
    }

    public String getLabelString()
    {
        return "Conditional Join";
    }

    public String getToolTipText()
    {
        return toolTip;
    }

    public void setToolTipText(String text)
    {
        toolTip = text;
    }

    /**
     * Returns an empty string when there is no label, so callers never get null here.
     */
    public String getText()
    {
        if(getLabel() != null)
            return getLabel().getText();
        else
            return "";
    }
    public void setText(String s)
    {
        if(getLabel() != null)
            getLabel().setText(s);
    }
    public int getShape()
    {
        return shape;
    }
    public void setShape(int argShape)
    {

        shape = argShape;
    }
    public void setTempDefID(String id) {
        tempDefID=id;
    }
    public String getTempDefID() {
        return tempDefID;
    }

    /**
     * NOTDONE loads no file, so that state gives an image with nothing loaded.
     */
    public EBPACImage getImage()
    {
        EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
        switch(shape)
            {
            case NORMAL:
                image.loadNodeImage("./images/conditionalfork_B.gif");
                break;

            case CURRENT:
                image.loadNodeImage("./images/instances/conditionalfork_B_blue.gif");
                break;

            case NOTDONE:
                break;

            case DONE:
                image.loadNodeImage("./images/instances/conditionalfork_B_blue.gif");
                break;
            }
        return image;

    }


    /**
     * Returns the shared Dimension itself; changing its fields changes the size for every node.
     */
    public static Dimension getStdSize()
    {
        return myStdSize;
    }

    public static void setStdSize(int w, int h)
    {
        myStdSize.width = w;
        myStdSize.height = h;
    }

    public TemplateComponent copyObject(EBPACEdit env)
    {
        return (ConditionalJoinNode)super.copyObject(env);
    }
    public Vector getAction(int flag) {
        return null;
    }
    public void setAction(ActionInf action,int flag) {
    }
    public Hashtable getTriggerProperty() {
        return null;
    }


    /**
     * Appends elements in a fixed order: id, bpmnid, name, an empty breakpoint element when one is
     * set, notes, x, y, nexts, type, condition, the optional complex-rule elements, and then
     * handler.
     */
    public Element storeXML(Document applicationdoc) {
        System.out.println("complexRules = "+complexRules);
        Element conditionNode= applicationdoc.createElement("conditionaljoin");

        Element id = applicationdoc.createElement("id");
        Text idtext = applicationdoc.createTextNode(""+myID);
        id.appendChild(idtext);
        conditionNode.appendChild(id);

        Element bpmId = applicationdoc.createElement("bpmnid");
        Text bpmIDText = applicationdoc.createTextNode(""+getBpmnNodeId());
        bpmId.appendChild(bpmIDText);
        conditionNode.appendChild(bpmId);

        Element nameElement= applicationdoc.createElement("name");

        Text nametext = applicationdoc.createTextNode(description);
        nameElement.appendChild(nametext);
        conditionNode.appendChild(nameElement);
        if(breakpoint) {
            Element breakPointElement= applicationdoc.createElement("breakpoint");
            conditionNode.appendChild(breakPointElement);
        }

        Element note= applicationdoc.createElement("notes");
        Text notetext = applicationdoc.createTextNode(notes);
        note.appendChild(notetext);
        conditionNode.appendChild(note);

        Element xLocation= applicationdoc.createElement("x");
        Text xText = applicationdoc.createTextNode(""+getLocation().x);
        xLocation.appendChild(xText);
        conditionNode.appendChild(xLocation);

        Element yLocation= applicationdoc.createElement("y");
        Text yText = applicationdoc.createTextNode(""+getLocation().y);
        yLocation.appendChild(yText);
        conditionNode.appendChild(yLocation);

        // nexts is always written, and is empty when there are no following IDs; each ID becomes
        // its own next child.
        Element nexts =applicationdoc.createElement("nexts");
         conditionNode.appendChild(nexts);

        if(nextID != null &&  nextID.size() >0) {

        for(int i=0;i<nextID.size();i++) {
            Element next= applicationdoc.createElement("next");
            Text nexttext = applicationdoc.createTextNode(""+nextID.elementAt(i));
            next.appendChild(nexttext);
            nexts.appendChild(next);
        }
        }
        Element type= applicationdoc.createElement("type");
        // Writing the default also stores it on the node, so a later getType returns
        // "ExclusiveData".
        if(getType() == null) {
            setType("ExclusiveData");
        }
       Text typetext = applicationdoc.createTextNode(getType());
        type.appendChild(typetext);
        conditionNode.appendChild(type);

        Element and= applicationdoc.createElement("condition");
        Text andtext = applicationdoc.createTextNode(condition);
        and.appendChild(andtext);
        conditionNode.appendChild(and);


        // The complex elements are written only when a rule type is present. "COMP" and "NUM" are
        // matched ignoring case, and any other value writes complextype alone.
        String s=(String)complexRules.get("ruletype");
        if(s!=null) {
        Element complextypeEle= applicationdoc.createElement("complextype");
        Text complextypetext = applicationdoc.createTextNode(s);
        complextypeEle.appendChild(complextypetext);
            conditionNode.appendChild(complextypeEle);

            if(s.equalsIgnoreCase("COMP")) {
                Element nodeEle=applicationdoc.createElement("expectednodeids");
                Vector v=(Vector)complexRules.get("forkids");

            // Joins the fork IDs with commas and no spaces; forkids [3, 7] becomes "3,7".
            StringBuffer sb=new StringBuffer();
            for(int i=0;i<v.size();i++) {
                if(i != 0) {
                    sb.append(",");
                }
                sb.append(v.get(i));
            }

            Text nodeEleText = applicationdoc.createTextNode(sb.toString());
            nodeEle.appendChild(nodeEleText);
            conditionNode.appendChild(nodeEle);

            } else if(s.equalsIgnoreCase("NUM")) {
                Element countEle=applicationdoc.createElement("count");
                Text countEleText = applicationdoc.createTextNode((String)complexRules.get("count"));
                countEle.appendChild(countEleText);
            conditionNode.appendChild(countEle);
            }
        }


        // The handler block always holds name and category, then commitactions and
        // rollbackactions. Each of these holds an actions list filled from the handler data,
        // followed by an actiontype.
        Element handlerElement= applicationdoc.createElement("handler");
        conditionNode.appendChild(handlerElement);

        Element name= applicationdoc.createElement("name");
        Text nameValue = applicationdoc.createTextNode(exception.getHandlerName());
        name.appendChild(nameValue);
        handlerElement.appendChild(name);

        Element category= applicationdoc.createElement("category");
        Text categoryValue = applicationdoc.createTextNode(exception.getCategoryString());
        category.appendChild(categoryValue);
        handlerElement.appendChild(category);


        Element commitActions= applicationdoc.createElement("commitactions");
        handlerElement.appendChild(commitActions);

        Element action= applicationdoc.createElement("actions");
        commitActions.appendChild(action);
        Vector actions=exception.getCommitActions();
        if(actions != null) {
            for(int i=0;i<actions.size();i++) {
                // Each action writes its own element through its own storeXML.
                action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(applicationdoc));
            }
        }

        Element actionType= applicationdoc.createElement("actiontype");
        Text actionTypeValue = applicationdoc.createTextNode(exception.getCommitActionType());
        actionType.appendChild(actionTypeValue);
        commitActions.appendChild(actionType);



        Element rollbackActions= applicationdoc.createElement("rollbackactions");
        handlerElement.appendChild(rollbackActions);

           Element action1= applicationdoc.createElement("actions");
        rollbackActions.appendChild(action1);

        Vector actions1=exception.getRollbackActions();
        if(actions1 != null) {
            for(int i=0;i<actions1.size();i++) {
                action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(applicationdoc));
            }
        }
        Element actionType1= applicationdoc.createElement("actiontype");
        Text actionTypeValue1 = applicationdoc.createTextNode(exception.getRollbackActionType());
        actionType1.appendChild(actionTypeValue1);
        rollbackActions.appendChild(actionType1);

        return conditionNode;

    }
    public boolean isAnd(){
        return false;
    }
    public void setType(String type) {
        jointype = type;
    }
    public String getType() {
        return jointype;
    }

    /**
     * Returns the live map, not a copy; the dialog reads it through this method.
     */
    public HashMap getComplexRules() {
        return complexRules;
    }

    public void setComplexRules(HashMap complexRules) {
        this.complexRules = complexRules;
    }
    /**
     * Adds or replaces a single entry in the current map, for example setComplexType("ruletype",
     * "NUM").
     */
    public void setComplexType(String s, Object nodeValue) {

         this.complexRules.put(s,nodeValue);
    }
}
