/*
 * Models a join node in a process drawing that merges two incoming branches and is written out as
 * a Join element with And set to false. Its drawn image depends on the display state. The node's
 * ID comes either from initialize or, when it is first added to a ProcessDocument without one,
 * from that document's pool in ownerChange. Outgoing links are kept as node IDs in nextID and
 * walked with hasNext and next through the nextIndex cursor. At save time storeXML reads the two
 * input ports, stores the source node IDs in firstNode and secondNode, and writes them with the
 * breakpoint flag and the exception handler.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.EBPACImage;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateLink;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * This class is a model for the OrNode Object.
 */
public class OrNode extends TemplateNode implements JoinInf 
{  
  /**
   * Display states that getImage uses to pick a picture; set them through the constructor or
   * setShape before initialize, which takes its image from getImage at that moment.
   */
  public static final int NORMAL  = 0;
  public static final int DONE    = 5;
  public static final int CURRENT = 2;
  public static final int NOTDONE = 3;
  private   int           shape;
  /**
   * -1 means no ID yet; ownerChange checks getID() for this value before drawing one from the
   * document.
   */
  private   int           myID        = -1;
  private   String        description = "Or";
  private   String        notes       = "";
  /**
   * Integer IDs of the following nodes; null until setNextID is first called, and after each
   * setNextID call it holds exactly one entry.
   */
  private   Vector        nextID;
  private   Point         location;
  /**
   * Cursor shared by hasNext and next; it only moves forward.
   */
  private   int           nextIndex;
  /**
   * Source node IDs of the two inputs, filled by storeXML from the ports or set directly through
   * setFirstNode and setSecondNode.
   */
  private   int firstNode;
  private   int secondNode;
  /**
   * Static, so every OrNode shares it; it is the origin passed to initialize and to each image
   * built in getImage.
   */
  public    static Point           myStdPoint = new Point();
  /**
   * Static and mutable: setStdSize changes this one object, so any OrNode and any holder of the
   * reference returned by getStdSize sees the new size.
   */
  private   static Dimension       myStdSize  = new Dimension(50,50);
  private   String        toolTip     = "Or Node";
  private   ExceptionHandlerData exception;
  private boolean breakpoint;
  private String nodeString = "Or";
  private String tempDefID = ""; // temp def node id
  private String imageFolder=null;

  public OrNode() 
  {
    shape=NORMAL;
    // Starts with an empty handler because storeXML reads it without a null check.
    exception = new ExceptionHandlerData();
    imageFolder=ResourcePropertyManager.get("imagesFolder");
  }  
  
  public OrNode(int argShape)
  {
    // Runs the no-argument constructor first so the handler and image folder are set, then
    // replaces the NORMAL shape.
    this();
    shape=argShape;
  }  
  
  public int getNode()
  {
    // Fixed type code for this class; ProcessNode returns 14.
    return 13;
  }  
  
  public void initialize(int id, boolean dragMode)
  {
    // The label passed is the current name, Or by default, and the image reflects the shape at
    // this moment.
    super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true, true, true, false, id, this, dragMode);
    myID = id;
    setSize(getStdSize());
    layoutChildren(); 
   
  }  
                    
  /**
   * Leaves ID, size and image untouched, so myID stays -1 until ownerChange or setID supplies one.
   */
  public void Builderinitialize(int id, boolean dragMode)
  {
    // We are not going to draw anything, so don't call super
  }  
  public ProcessDocument getDoc()
  {
    return (ProcessDocument)getDocument();
  }

  protected void ownerChange(Object oldOwner, Object newOwner)
  {
    // Generate a node ID for this node out of the drawing's pool of
    // Node ID's once it is added to a drawing and has no ID yet.
    if (oldOwner == null && newOwner!=null)
    {
      if (newOwner instanceof ProcessDocument)
      {
        // Keeps an ID already given by initialize or setID; only a node still at -1 draws a new
        // one, so it is not renumbered.
        if (getID() == -1)
        {
          ProcessDocument doc = (ProcessDocument)newOwner;
          myID = doc.getNextNodeID();
        }
      }
    }
  }
  
  public void addBreakPoint(){
	  breakpoint = true;
  }
  public void removeBreakPoint(){
	  breakpoint = false;
  }
  public boolean getBreakPoint(){
	  return breakpoint;
  }
  public void setException(ExceptionHandlerData data){
	  exception = data;
  }
  public ExceptionHandlerData getException(){
	  return exception;
  }  
  public int getID()
  {
    return myID;
  }
  
  public void setID(int myID)
  {
    this.myID = myID;
  }
  
  public void setName(String argDes)
  {
    // Keeps description, nodeString and the visible label in step; getLabelString still returns Or
    // whatever the name.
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
  
  public void removeNextID(int argID)
  {
    if(nextID != null)
    {
      // Wrapping in Integer selects Vector.remove(Object), which drops the first entry equal to
      // argID; a bare int would pick remove(int) and delete by position instead.
      nextID.remove(new Integer(argID));
    }
  }
  
  public void setNextID(int argID) 
  {
    if(nextID == null)
    {
      nextID = new Vector();
    }
    nextID.removeAllElements(); //only 1 next link is kept
    nextID.addElement(new Integer(argID)); 
  }
  
  public Vector getNextID() 
  {
    return nextID;
  }
  
  public boolean hasNext()
  {
    boolean flag = false;
    // False both before any next ID exists and once the cursor has passed the last entry.
    if((nextID!= null) && (nextIndex < nextID.size()))
    {
      flag = true;
    }
    return flag;
  }
  
  public Object next()
  {
    // Call only after hasNext returns true: with nextID null this throws NullPointerException, and
    // past the end Vector.elementAt throws ArrayIndexOutOfBoundsException.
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
    // Moves the figure to the point stored by setCoOrdinates, so that call must come first.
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
   
  //Get text only
  public String getLabelString()
  {
      return "Or";
  }
  
  public boolean isAnd()
  {
    return false;
  }

   public String getToolTipText()
  {
    return toolTip;
  }
  
  public void setToolTipText(String text)
  {
   toolTip = text;
  }  
  
  public String getText()       
  {
    // Returns an empty string rather than null before the figure has a label.
    if (getLabel() != null)
      return getLabel().getText();
    else
      return "";
  }
  
  public void setText(String s)
  {
    if (getLabel() != null)
      getLabel().setText(s);
  }
  
  public int getShape()
  {
    return shape;
  }
  public void setShape(int argShape)
  {
    shape=argShape;
  }
  public void setTempDefID(String id)
  {
    tempDefID=id;
  }
  public String getTempDefID()
  {
    return tempDefID;
  }
  public EBPACImage getImage()
  {
    // Each call builds a new image at the shared standard point and size.
    EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
    // DONE and CURRENT both load the blue instance image; a shape outside the four constants
    // matches no case and the image is returned with nothing loaded.
    switch(shape)
    {
      case NORMAL:
              image.loadNodeImage("./images/Or.gif");
              break;
      case CURRENT:
              image.loadNodeImage("./images/instances/Or _blue.gif");
              break; 
      case NOTDONE:
              image.loadNodeImage("./images/Or_grey.gif");
              break;
      case DONE:
              image.loadNodeImage("./images/instances/Or _blue.gif");
              break;
    }      
    return image;
  }
  
  public static Dimension getStdSize()
  {
    return myStdSize;
  }
  
   public Hashtable getTriggerProperty()
  {
    return null;
  }
  
  public static void setStdSize(int w, int h)
  {
    myStdSize.width = w;
    myStdSize.height = h;
  }
  public TemplateComponent copyObject(EBPACEdit env)
  {
    // The copy made by the base class is expected to be an OrNode; the cast throws
    // ClassCastException otherwise.
    return (OrNode)super.copyObject(env);
  }
  
  /**
   * An Or node holds no actions: getAction always returns null and setAction ignores its input.
   */
  public Vector getAction(int flag)
  {
    return null;
  }
  
  public void setAction(ActionInf action, int flag)
  {
    
  }
  
  /**
   * Builds a Join element whose children, in order, are id, bpmnid, name, notes, x, y, input,
   * nexts, And, an empty breakpoint marker when set, and handler. Besides returning the element it
   * overwrites firstNode and secondNode with the current source nodes.
   */
  public org.w3c.dom.Element storeXML(Document doc)
  {
    org.w3c.dom.Element element = doc.createElement("Join");
    
    //id of the node
    org.w3c.dom.Element elementid = doc.createElement("id");
    Text textid = doc.createTextNode(""+myID);
    elementid.appendChild(textid);
    element.appendChild(elementid);
    //bpmnid of the node
    org.w3c.dom.Element elementbpmid = doc.createElement("bpmnid");
    Text textbpmid = doc.createTextNode(""+getBpmnNodeId());
    elementbpmid.appendChild(textbpmid);
    element.appendChild(elementbpmid);
    //name of the node
    org.w3c.dom.Element elementname  = doc.createElement("name");
    Text textname = doc.createTextNode(this.description);
    elementname.appendChild(textname);
    element.appendChild(elementname);
    //Notes for the node
    org.w3c.dom.Element elementNotes = doc.createElement("notes");
    Text textNotes = doc.createTextNode(this.notes);
    elementNotes.appendChild(textNotes);
    element.appendChild(elementNotes);
    
    //x and y co-ordinates for node on the canvas (while drawing the figure)
    org.w3c.dom.Element elementX   = doc.createElement("x");
    // Uses the figure's current position on the canvas, not the point stored by setCoOrdinates.
    Text textX = doc.createTextNode("" + this.getLocation().x);
    elementX.appendChild(textX);

    element.appendChild(elementX);

    org.w3c.dom.Element elementY   = doc.createElement("y");
    Text textY = doc.createTextNode("" + this.getLocation().y);
    elementY.appendChild(textY);

    element.appendChild(elementY);

    //this will give the stored first input node to this Or node
    TemplateNodeConnector connector = getInputPort();
    TemplateLink link = connector.getFirstLink();  //only the first link is used here
    // The link's from-connector belongs to the upstream node, whose ID is the one recorded.
    TemplateNodeConnector connt = (TemplateNodeConnector)link.getFromConnector();
    firstNode = connt.getNodeRef().getID();
    
    //this will give the stored second input node to this Or node
    connector = getSecondInputPort();
    link = connector.getFirstLink();  //only the first link is used here
    connt = (TemplateNodeConnector)link.getFromConnector();
    secondNode = connt.getNodeRef().getID();
    
    // firstNode
    org.w3c.dom.Element elementInput = doc.createElement("input");
    element.appendChild(elementInput);
    org.w3c.dom.Element elementFirst = doc.createElement("first");
    elementInput.appendChild(elementFirst);
    Text textFirst = doc.createTextNode(firstNode+"");
    elementFirst.appendChild(textFirst);

    //secondNode
    org.w3c.dom.Element elementSecond = doc.createElement("second");
    elementInput.appendChild(elementSecond);
    Text textSecond = doc.createTextNode(secondNode+"");
    elementSecond.appendChild(textSecond);
    
      
    //storing all outgoing links, for this node
    org.w3c.dom.Element elementNexts = doc.createElement("nexts");
    element.appendChild(elementNexts);
    
    // An empty nexts element is still written when no next ID was ever set.
    if (nextID != null)
    {
      for(int i=0; i<nextID.size(); i++)
      {
        //storing all outgoing nodes for this node
        org.w3c.dom.Element elementNext = doc.createElement("next");
        elementNexts.appendChild(elementNext);
        Text textNext = doc.createTextNode(""+nextID.elementAt(i));
        elementNext.appendChild(textNext);
      }  
    }
    
    //setting the And property to false for "OrNode"
    org.w3c.dom.Element elementAnd = doc.createElement("And");
    // Matches isAnd, which returns false for this class.
    Text textAnd = doc.createTextNode("false");
    elementAnd.appendChild(textAnd);
    element.appendChild(elementAnd);

    // The breakpoint element has no content; its presence alone records the flag.
    if(breakpoint){
    	org.w3c.dom.Element elementBP = doc.createElement("breakpoint");
    	element.appendChild(elementBP);
    }	
    // Handler layout: name, category, then commitactions and rollbackactions, each holding an
    // actions list followed by its actiontype.
    org.w3c.dom.Element handlerelement=doc.createElement("handler");
    element.appendChild(handlerelement);
    org.w3c.dom.Element elementHandlerName=doc.createElement("name");
    Text textHandlerName = doc.createTextNode(exception.getHandlerName());
    elementHandlerName.appendChild(textHandlerName);
    handlerelement.appendChild(elementHandlerName);
    
    org.w3c.dom.Element elementCategory=doc.createElement("category");
    Text textcategory = doc.createTextNode(exception.getCategoryString());
    elementCategory.appendChild(textcategory);
    handlerelement.appendChild(elementCategory);
    
    org.w3c.dom.Element elementCommitactions=doc.createElement("commitactions");
    handlerelement.appendChild(elementCommitactions);
    org.w3c.dom.Element elementActions=doc.createElement("actions");
    elementCommitactions.appendChild(elementActions);
    
    Vector ca=exception.getCommitActions();
    if(ca!=null){
	    for(int i=0;i<ca.size();i++){
	    	ActionInf action=(ActionInf)ca.elementAt(i);
	    	// Each action writes itself into the same document, so its element can be appended
	    	// here.
	    	org.w3c.dom.Element actionelement = action.storeXML(doc);
	    	elementActions.appendChild(actionelement);
	    }
    }
    
    org.w3c.dom.Element elementActionType=doc.createElement("actiontype");
    Text textActionType = doc.createTextNode(exception.getCommitActionType());
    elementActionType.appendChild(textActionType);
    elementCommitactions.appendChild(elementActionType);
    
    org.w3c.dom.Element elementRollbackactions=doc.createElement("rollbackactions");
    handlerelement.appendChild(elementRollbackactions);
    org.w3c.dom.Element elementRollbackActions=doc.createElement("actions");
    elementRollbackactions.appendChild(elementRollbackActions);
    Vector rba=exception.getRollbackActions();
    if(rba!=null){
    	for(int i=0;i<rba.size();i++){
    		ActionInf action=(ActionInf)rba.elementAt(i);
    		org.w3c.dom.Element actionelement = action.storeXML(doc);
    		elementRollbackActions.appendChild(actionelement);
    	}
    }
    org.w3c.dom.Element elementRollbackActionType=doc.createElement("actiontype");
    Text textRollbackActionType = doc.createTextNode(exception.getRollbackActionType());
    elementRollbackActionType.appendChild(textRollbackActionType);
    elementRollbackactions.appendChild(elementRollbackActionType);
    
    return element;
  }
  
  /**
   * These return the values from the last storeXML or setter call, and 0 before either.
   */
  public int getFirstNode(){
      return firstNode;
  }

  public int getSecondNode(){
      return secondNode;
  }
  
  public void setFirstNode(int firstNode){
      this.firstNode=firstNode;
  }
  
  public void setSecondNode(int secondNode){
      this.secondNode=secondNode;
  }
}
