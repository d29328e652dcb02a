/*
 * A process-diagram node for a done step, built on TemplateNode. It holds the node's id, name,
 * notes, actions, next-node ids, breakpoint flag, exception handler data and trigger settings, and
 * picks its picture from the current shape state. After construction, initialize or
 * Builderinitialize must run to pass the shared start point, standard size, image and label to the
 * superclass, so the shape must already be set by then. A node whose id is still -1 gets one from
 * the ProcessDocument it is first added to. storeXML writes the full state as a DOM "Done"
 * element, and callSelect decides which trigger block goes into it, filled from triggerProperties.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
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
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class DoneNode
    extends TemplateNode
    implements NodeInf {
	/**
	 * Shape states read by getImage and BuildergetImage; only these four values load a picture,
	 * and any other shape leaves the switch without calling loadNodeImage.
	 */
	public static final int NORMAL = 0;  //Normal state
	public static final int DONE = 5;    //Done State
	public static final int CURRENT = 2; //Current State Related to Process Instance
	public static final int NOTDONE = 3;
  private int shape;           //property
  /**
   * -1 marks an unassigned id; ownerChange only draws a document id while it is still -1.
   */
  private int myID = -1;
  private String name = "Done";
  private String notes = "";
  /**
   * Stays null until setAction or setActions supplies a vector; storeXML writes an empty actions
   * element when it is null.
   */
  private Vector actions;
  /**
   * Holds successor ids as Integer objects; setNextID keeps it at one entry at most.
   */
  private Vector nextID;
  private Point location;
  /**
   * Read cursor into nextID for hasNext and next; it moves forward by one on each next call.
   */
  private int nextIndex;
  /**
   * Shared by every DoneNode, so each node starts at the same point; because it is public and
   * mutable, a change here moves the start point of all later nodes.
   */
  public static Point myStdPoint = new Point();      //Use this to initialize so all created nodes
  /**
   * One static Dimension shared by every node; setStdSize changes it in place, so every caller of
   * getStdSize sees the new size.
   */
  private static Dimension myStdSize = new Dimension(50, 50);   //are the same size until changed
  private String toolTip = "Done Node";
  private String nodeString = "Done";
  private String tempDefID="";
  private ExceptionHandlerData exception;
  private boolean breakpoint;
  private String imageFolder;
  /**
   * Chooses the trigger block storeXML writes: 0 none, 1 MessageDriven, 2 publishwebservice, 3
   * error, 4 terminate.
   */
  int callSelect = 0;
 /**
  * storeXML reads this table by key, and which keys it reads depends on callSelect.
  */
 Hashtable triggerProperties = new Hashtable();	

	
  /**
   * Creates the handler data here so storeXML can call its getters without a null check, unless
   * setException later replaces it.
   */
  public DoneNode() {
    shape = NORMAL;
    exception = new ExceptionHandlerData();
    imageFolder=ResourcePropertyManager.get("imagesFolder");
  }

  /**
   * Runs the default constructor first so the handler data and image folder exist, then overrides
   * the NORMAL shape.
   */
  public DoneNode(int argShape) {
    this();
    shape = argShape;
  }

  /**
   * Picks the image by the current shape, then stores the id and applies the shared standard size
   * before laying out the children.
   */
  public void initialize(int id, boolean dragMode) {
    super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true, false, false, false, id, this, dragMode);
    myID = id;
    setSize(getStdSize());
    layoutChildren();
   
  }
  
  /**
   * Same sequence as initialize, except the picture comes from BuildergetImage's jpg set instead
   * of the gif set.
   */
  public void Builderinitialize(int id, boolean dragMode) {
	    super.initialize(myStdPoint, getStdSize(), BuildergetImage(), getName(), true, false, false, false, id, this, dragMode);
	    myID = id;
	    setSize(getStdSize());
	    layoutChildren();
	   
	  }
  
  /**
   * NOTDONE, NORMAL and CURRENT all load the same jpg, while DONE loads the one in the instances
   * folder.
   */
  public EBPACImage BuildergetImage()
  {
          EBPACImage image=new EBPACImage(myStdPoint,getStdSize());
          switch(shape)
          {
                          case NOTDONE:
				  image.loadNodeImage("./images/done_32.jpg");
                                  break;
                                  
                          case NORMAL:
                case CURRENT:
				  image.loadNodeImage("./images/done_32.jpg");
                                  break;
                                  
                          case DONE:
				  image.loadNodeImage("./images/instances/done_32.jpg");
                                  break;
          }
          return image;
  }

	public Hashtable getTriggerProperties()
	{
		return triggerProperties;
	}
	
	public void setTriggerProperties(Hashtable errortable)
	{
		triggerProperties = errortable;
	}
		
	public void setCallSelect(int argSelect)
	{
		callSelect = argSelect;
	}
	
	public int getCallSelect()
	{
		return callSelect;
	}
	
	
	
	
  public int getNode() {
	  return 8;
  }

  public ProcessDocument getDoc() {
    return (ProcessDocument) getDocument();
  }

  public void addBreakPoint() {
    breakpoint = true;
  }

  public void removeBreakPoint() {
    breakpoint = false;
  }

  public boolean getBreakPoint() {
    return breakpoint;
  }

  /**
   * Takes a document id only on the first attach (old owner null) to a ProcessDocument while the
   * id is still -1. A node that already has an id, or that moves between owners, keeps its number.
   */
  protected void ownerChange(Object oldOwner, Object newOwner) {
    if ( (oldOwner == null) &&
        (newOwner != null) &&
        (newOwner instanceof ProcessDocument) &&
        (getID() == -1)) {
      ProcessDocument doc = (ProcessDocument) newOwner;
      myID = doc.getNextNodeID();
    }
  }

  public int getID() {
    return myID;
  }

  public void setID(int myID) {
    this.myID = myID;
  }

  /**
   * Keeps name, nodeString and the visible label in step; the label update does nothing until a
   * label exists.
   */
  public void setName(String argDes) {
    name = argDes;
    nodeString = name;
    setText(name);
  }

  public String getName() {
    return name;
  }

  public void setNotes(String argNotes) {
    notes = argNotes;
  }

  public String getNotes() {
    return notes;
  }

  public void setException(ExceptionHandlerData data) {
    exception = data;
  }

  public ExceptionHandlerData getException() {
    return exception;
  }

  public void setCoOrdinates(Point p) {
    location = p;
  }

  public void setTopLeft() {
    super.setTopLeft(location);
  }

  public Point getCoOrdinates() {
    return location;
  }

  /**
   * Boxing the argument selects Vector.remove(Object), so this deletes the entry equal to argID
   * rather than the element at that index.
   */
  public void removeNextID(int argID) {
    if (nextID != null) {
      nextID.remove(new Integer(argID));
    }
  }

  /**
   * Clears before adding, so each call replaces the single successor instead of adding another
   * one.
   */
  public void setNextID(int argID) {
    if (nextID == null) {
      nextID = new Vector();
    }
    nextID.removeAllElements();
    nextID.addElement(new Integer(argID));
  }

  public Vector getNextID() {
    return nextID;
  }

  /**
   * False when no successor was ever set or the cursor has reached the end.
   */
  public boolean hasNext() {
    boolean flag = false;
    if (nextID != null && nextIndex < nextID.size()) {
      flag = true;
    }
    return flag;
  }

  /**
   * Call only after hasNext returns true; otherwise elementAt throws because nextID is null or the
   * index is past the end.
   */
  public Object next() {
    Object obj = nextID.elementAt(nextIndex);
    nextIndex++;
    return obj;
  }

  public Point getLocation(Point p) {
    return super.getLocation(p);
  }

  /**
   * The template id is ignored; the action is simply appended as in the single-argument form.
   */
  public void setAction(ActionInf argAction,
                        int argTempDefID) {
     setAction(argAction);
  }

  public void setActions(Vector argVector) {
    actions = argVector;
  }

  public void setAction(ActionInf argAction) {
    if (actions == null) {
      actions = new Vector();
    }
    actions.addElement(argAction);
  }

  public void removeAction(ActionInf argAction) {
    actions.remove(argAction);
  }

  /**
   * Ignores argTempDefID and returns the same live vector as getAction(), or null if no action was
   * added.
   */
  public Vector getAction(int argTempDefID) {
    return actions;

  }

  public Vector getAction() {

    return actions;

  }

  /**
   * Always "Done", whatever name setName has stored.
   */
  public String getLabelString() {
    return "Done";
  }

  public String getToolTipText() {
    return toolTip;
  }

  public void setToolTipText(String text) {
    toolTip = text;
  }


  /**
   * Returns an empty string rather than null when the label has not been created yet.
   */
  public String getText() {
    if (getLabel() != null) {
      return getLabel().getText();
    }
    else {
      return "";
    }
  }

  public void setText(String s) {
    if (getLabel() != null) {
      getLabel().setText(s);
    }
  }


  public int getShape() {
    return shape;
  }

  public void setShape(int argShape) {
    shape = argShape;
  }

  public void setTempDefID(String id) {
    tempDefID = id;
  }

  public String getTempDefID() {
    return tempDefID ;
  }

 public Hashtable getTriggerProperty(){
       return null;
 }

  /**
   * Builds a new image at the shared point and size on every call, loading the gif for the current
   * shape: plain, green for CURRENT, grey for NOTDONE, or blue from the instances folder for DONE.
   */
  public EBPACImage getImage() {
    EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
    switch (shape) {
      case NORMAL:
		  image.loadNodeImage("./images/Done.gif");
        break;
      case CURRENT:
		  image.loadNodeImage("./images/Done_green.gif");break;
      case NOTDONE:
		  image.loadNodeImage("./images/Done_grey.gif");break;
      case DONE:
		  image.loadNodeImage( "./images/instances/Done_blue.gif");break;

    }
    return image;
  }

  public static Dimension getStdSize() {
    return myStdSize;
  }

  public static void setStdSize(int w, int h) {
    myStdSize.width = w;
    myStdSize.height = h;
  }

  /**
   * The cast assumes the superclass copy is a DoneNode; any other type throws ClassCastException.
   */
  public TemplateComponent copyObject(EBPACEdit env) {
    return (DoneNode) super.copyObject(env);
  }
/**
 * Child order is id, bpmnid, name, notes, optional breakpoint, x, y, trigger, actions, then
 * handler. For example, node 7 at (120,40) with callSelect 0 and no actions gives id 7, x 120, y
 * 40, an empty none element, an empty actions element and the handler block.
 */
public Element storeXML(Document document) {
    Element doneNode = document.createElement("Done");

    Element id = document.createElement("id");
    // Concatenating with an empty string turns the int into its decimal text.
    Text idText = document.createTextNode("" + myID);
    id.appendChild(idText);
    doneNode.appendChild(id);

   Element bpmId = document.createElement("bpmnid");
    Text bpmIDText = document.createTextNode(""+ getBpmnNodeId());
    bpmId.appendChild(bpmIDText);
    doneNode.appendChild(bpmId);

    Element nameElement = document.createElement("name");
    Text nameText = document.createTextNode(name);
    nameElement.appendChild(nameText);
    doneNode.appendChild(nameElement);

    Element note = document.createElement("notes");
    Text notesText = document.createTextNode(notes);
    note.appendChild(notesText);
    doneNode.appendChild(note);
   
    // Written only as an empty marker; its presence alone records that a breakpoint is set.
    if(breakpoint) {
         Element breakPointElement = document.createElement("breakpoint");
         doneNode.appendChild(breakPointElement);
     }

    Element xLocation = document.createElement("x");
    // Uses the superclass's current position, not the location field set by setCoOrdinates.
    Text xText = document.createTextNode("" + getLocation().x);
    xLocation.appendChild(xText);
    doneNode.appendChild(xLocation);

    Element yLocation = document.createElement("y");
    Text yText = document.createTextNode("" + getLocation().y);
    yLocation.appendChild(yText);
    doneNode.appendChild(yLocation);


     // Only callSelect values 0 to 4 assign an element here.
     Element call = null;
		
	   if(callSelect == 0)
     {
			call = document.createElement("none");
	 } else if(callSelect == 1)
		{
			// Each child element is always appended, but text goes in only when its key is
			// present, so a missing key gives an empty element. The keys here are capitalised:
			// QueueName, Message, MessageID, JmsType, Notes, Description.
			call = document.createElement("MessageDriven");
										
			Element queueElement = document.createElement("queuename");
			String queueName = (String) triggerProperties.get("QueueName");
			if(queueName != null)
			{
				Text queueText = document.createTextNode(queueName);
				queueElement.appendChild(queueText);
			}
		   call.appendChild(queueElement);
										
			Element varName = document.createElement("message");
          	String message = (String) triggerProperties.get("Message");
			if(message != null)
			{
		 		Text varText = document.createTextNode(message);
		  		varName.appendChild(varText);
			}
		  	call.appendChild(varName);
										
		   	Element typeName = document.createElement("messageid");
 		  	String messageID = (String) triggerProperties.get("MessageID");
		   	if(messageID != null)
		   	{
			  	Text typeText = document.createTextNode(messageID);
  		  		typeName.appendChild(typeText);
		   	}
		   	call.appendChild(typeName);	
										
			Element jmsTypeName = document.createElement("jmsType");
			String jmsType = (String) triggerProperties.get("JmsType");
			if(jmsType != null)
			{
				Text jmsText = document.createTextNode(jmsType);
				jmsTypeName.appendChild(jmsText);
			}
			call.appendChild(jmsTypeName);	
					
			Element queuetypeName = document.createElement("notes");
			// This local shadows the node's notes field; it holds the trigger's Notes entry, not
			// the node's own notes.
			String notes =(String) triggerProperties.get("Notes");
			if(notes != null)
			{
				Text queuetypeText = document.createTextNode(notes);
				queuetypeName.appendChild(queuetypeText);
			}
			call.appendChild(queuetypeName);		   
								
			Element frompropertyName = document.createElement("description");
			String description =(String) triggerProperties.get("Description");
			if(description != null)
			{
				Text frompropertyText = document.createTextNode(description);
				frompropertyName.appendChild(frompropertyText);
		    }
  		    call.appendChild(frompropertyName);		
		}else if(callSelect == 2)
        {
            // These keys are lowercase; note that the namespaceurl element is filled from the key
            // namespaceuri.
            call = document.createElement("publishwebservice");

            Element topicElement = document.createElement("topicname");
            String topicname =(String) triggerProperties.get("topicname");
            if(topicname != null)
		    {
				Text topicText = document.createTextNode(topicname);
				topicElement.appendChild(topicText);
		    }
		    call.appendChild(topicElement);

	       	Element nameSpaceElement = document.createElement("namespaceurl");
            String nameSpace = (String) triggerProperties.get("namespaceuri");
            if(nameSpace != null)
            {
                    Text nameSpaceText = document.createTextNode(nameSpace);
                    nameSpaceElement.appendChild(nameSpaceText);
            }
		    call.appendChild(nameSpaceElement);

            Element urlElement = document.createElement("url");
            String url = (String) triggerProperties.get("url");
          	if(url != null)
		  	{
				Text urlText = document.createTextNode(url);
		    	urlElement.appendChild(urlText);
		  	}
			call.appendChild(urlElement);

			Element methodElement = document.createElement("methodname");
		  	String method =(String) triggerProperties.get("methodname");
			if(method != null)
		    {
				Text methodText = document.createTextNode(method);
				methodElement.appendChild(methodText);
		    }
		  	call.appendChild(methodElement);

			Element returnTypeElement = document.createElement("payload");
	        String returnType =(String) triggerProperties.get("payload");
		    if(returnType != null)
		    {
		  	    Text returnTypeText = document.createTextNode(returnType);
		  	    returnTypeElement.appendChild(returnTypeText);
		    }
		    call.appendChild(returnTypeElement);
        }else if(callSelect == 3)
        {
            // Writes an error trigger holding only the errorcode entry, empty when the key is
            // missing.
            call = document.createElement("error");

            Element userID = document.createElement("errorcode");
            String userid =(String) triggerProperties.get("errorcode");
            if(userid != null)
		    {
				Text userIDText = document.createTextNode(userid);
				userID.appendChild(userIDText);
		    }
            call.appendChild(userID);

        }else if(callSelect == 4)
        {
             // A terminate trigger carries no child elements.
             call =  document.createElement("terminate");
        }
     doneNode.appendChild(call);

	 // The actions element is appended even when there are no actions, so readers always find it;
	 // each action writes its own sub-element.
	 Element action = document.createElement("actions");
    doneNode.appendChild(action);
	if (actions != null) {
		for (int i = 0; i < actions.size(); i++) {
			action.appendChild( ( (ActionInf) actions.elementAt(i)).
							   storeXML(document));
		}
	}

	// Serialises the exception handler data; name text is skipped when it is null, but category
	// and both action types are written unchecked.
	Element handlerElement = document.createElement("handler");
	doneNode.appendChild(handlerElement);

	Element name = document.createElement("name");
	if(exception.getHandlerName() != null) {
	  Text nameValue = document.createTextNode(exception.getHandlerName());
	  name.appendChild(nameValue);
	}
	handlerElement.appendChild(name);

	Element category = document.createElement("category");
	Text categoryValue = document.createTextNode(exception.
		 getCategoryString());
	category.appendChild(categoryValue);
	handlerElement.appendChild(category);

	Element commitActions = document.createElement("commitactions");
	handlerElement.appendChild(commitActions);

	Element action1 = document.createElement("actions");
	commitActions.appendChild(action1);
	// This local shadows the actions field and holds the handler's commit actions, not the node's
	// own actions.
	Vector actions = exception.getCommitActions();
	if (actions != null) {
	  for (int i = 0; i < actions.size(); i++) {
		action1.appendChild( ( (ActionInf) actions.elementAt(i)).
						   storeXML(document));
	  }
	}
	Element actionType = document.createElement("actiontype");
	Text actionTypeValue = document.createTextNode(exception.
		getCommitActionType());
	actionType.appendChild(actionTypeValue);
	commitActions.appendChild(actionType);

	// Mirrors the commit block: an actions list followed by an actiontype, taken from the rollback
	// side.
	Element rollbackActions = document.createElement("rollbackactions");
	handlerElement.appendChild(rollbackActions);

	Element action2 = document.createElement("actions");
	rollbackActions.appendChild(action2);
	Vector actions1 = exception.getRollbackActions();
	if (actions1 != null) {
	  for (int i = 0; i < actions1.size(); i++) {
		action2.appendChild( ( (ActionInf) actions1.elementAt(i)).
						   storeXML(document));
	  }
	}
	Element actionType1 = document.createElement("actiontype");
	Text actionTypeValue1 = document.createTextNode(exception.
		getRollbackActionType());
	actionType1.appendChild(actionTypeValue1);
	rollbackActions.appendChild(actionType1);
    return doneNode;
  }
}
