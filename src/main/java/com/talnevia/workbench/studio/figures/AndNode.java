/*
 * Models a join node in a process diagram that has two inputs. It keeps its ID, name, notes,
 * outgoing node IDs, a shape state that picks its image, exception-handler data and a breakpoint
 * flag. initialize registers it with the superclass using the shared standard point and size and
 * an image built from the current shape. ownerChange gives it an ID from the ProcessDocument the
 * first time it joins one. storeXML writes the node as a "Join" element and, along the way,
 * records the IDs of the nodes linked to its two input ports. hasNext and next walk the outgoing
 * IDs with a cursor.
 */
package com.talnevia.workbench.studio.figures;

import com.peldetia.platform.logger.BPMSLogger;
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
 * The editable And (join) node.
*/
public  class AndNode extends TemplateNode implements JoinInf {

   /**
    * These state values are read by getImage; 1, 4 and any other value match no case, so the image
    * gets nothing loaded.
    */
   public static final int NORMAL		= 0;
   public static final int DONE			= 5;
   public static final int CURRENT 		= 2;
   public static final int NOTDONE 		= 3;
    
   private int shape;
   /**
    * -1 marks an ID that has not been assigned yet; ownerChange tests for exactly this value.
    */
   private int	myID	= -1;
   private String      description	        = "And";
   private String      notes;
   /**
    * Created lazily by setNextID; it stays null until then, and removeNextID, hasNext and storeXML
    * all check for that.
    */
   private Vector<Integer>      nextID;
   private Point       location;
   /**
    * Cursor into nextID, advanced by next and compared with the list size in hasNext.
    */
   private int nextIndex;
   /**
    * Both stay -1 until storeXML or the setters fill them with the IDs of the source nodes.
    */
   private int firstNode =-1;
   private int secondNode =-1;
   /**
    * Static, so every AndNode shares this point and this size; both are passed to the superclass
    * and the images.
    */
   public static Point myStdPoint = new Point();
   private 		   static Dimension myStdSize = new Dimension(50,50);
   private ExceptionHandlerData exception;
   private boolean breakpoint;
   private String imageFolder ;
   private String toolTip		= "And Node";
   private String nodeString	= "And";
   private String tempDefID		= "";
	
  public AndNode(){
    notes                       = "";
    shape = NORMAL;	
    exception = new ExceptionHandlerData(); 
    BPMSLogger.getLogger("com.talnevia.workbench.studio.figures.AndNode");
    imageFolder= ResourcePropertyManager.get("imagesFolder");
  }	
	/**
	 * Runs the default constructor first and then replaces its NORMAL shape, so getImage will pick
	 * the image for argShape.
	 */
	public AndNode(int argShape) {
        this();
        shape = argShape;
    }
    public void initialize(int id, boolean dragMode) {
        // The image is built from the current shape at this point, so the shape must be set before
        // calling initialize.
        super.initialize(myStdPoint,getStdSize(),getImage(),getName(),true,true,true,false,id,this,dragMode); 
        myID = id;
      setSize(getStdSize());
      layoutChildren();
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
    public void Builderinitialize(int id, boolean dragMode) {
    }
    public ProcessDocument getDoc(){
        return ((ProcessDocument)getDocument());
    }
    /** Called when owner changes, i.e. document/group.
     *  When first added to a document, assign this node the next available ID if it has none.
     */
    protected void ownerChange(Object oldOwner, Object newOwner) {
        // Acts only when a node without an owner is added to a ProcessDocument. A node that
        // already has an ID, for example 7, keeps it. A node still at -1 takes
        // doc.getNextNodeID().
        if((oldOwner == null) && (newOwner != null) && (newOwner instanceof ProcessDocument)) {
  	  if (getID() == -1){ 
            ProcessDocument doc = (ProcessDocument)newOwner;
  	  myID = doc.getNextNodeID();
        }    
        }
    }
    public int getID(){
	return myID;
    }
    public void setID(int myID){
	this.myID = myID;
    }
    /**
     * Also updates nodeString and the label text; the label is changed only if it exists.
     */
    public void setName(String argDes){
	description	= argDes;
	nodeString	= description;
	setText(description);

    }
    public String getName(){
	return description;
    }
    public int getNode(){
    		return 2;
    }
    public void setNotes(String argNotes){
	notes = argNotes;
    }
    public String getNotes(){
	return notes;
    }
    public void setException(ExceptionHandlerData data){
        exception = data;
    } 
    public ExceptionHandlerData getException(){
        return exception;
    }   
    /**
     * Boxing the ID makes Vector pick remove(Object), which removes the first matching value
     * rather than an index.
     */
    public void removeNextID (int argID){
	if(nextID != null)nextID.remove(new Integer(argID));
    }
    /**
     * Replaces the whole list with this one ID, so afterwards the node has exactly one successor.
     */
    public void setNextID(int argID){
	if(nextID == null)nextID = new Vector<Integer>();
	nextID.removeAllElements();
	Integer tempInt = new Integer(argID);
	nextID.addElement(tempInt);
    }
    public Vector getNextID(){
        return nextID;
    }
    /**
     * Returns false when the list was never created or the cursor has reached its size.
     */
    public boolean hasNext() {
	boolean returnValue = false;
	if (nextID != null) {
	    if (nextIndex < nextID.size()) {
		returnValue = true;
		}
	    }
	return returnValue;
	}
    /**
     * Only valid after hasNext returns true; otherwise elementAt throws
     * ArrayIndexOutOfBoundsException, or a NullPointerException occurs if the list is null.
     */
    public Object next() {
	Object returnValue;
	returnValue = nextID.elementAt(nextIndex);
	nextIndex++;
	return returnValue;
	}
    /**
     * Only stores the point; setTopLeft is what hands it to the superclass.
     */
    public void setCoOrdinates(Point p){
	location = p;
    }
    public void setTopLeft(){
        super.setTopLeft(location);
    }
    public Point getLocation(Point p){
        return super.getLocation(p);
    }
    public Point getCoOrdinates(){
	return location;
    }
    public String  getLabelString(){
	return "And";
    }
    public boolean isAnd(){
	return true;
    }
    public String getToolTipText(){
	return toolTip;
  }
  public void setToolTipText(String text){
	toolTip = text;
  }
  /**
   * Returns an empty string when the node has no label.
   */
  public String getText(){
	  if(getLabel()!= null){
		  return getLabel().getText();
	  }	
	return "";
  }
  public void setText(String s){
	  if(getLabel()!= null){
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
        return tempDefID;
    }
    
    /**
     * Builds a new image on every call, sized to the shared standard size.
     */
    public EBPACImage getImage(){
	
	EBPACImage myImage = new EBPACImage(myStdPoint,getStdSize());
        switch(shape){
			case NORMAL:
		        myImage.loadNodeImage("./images/And.gif");
				break;
			case NOTDONE:  //greyed out
	           myImage.loadNodeImage("./images/And_grey.gif");
				break;
			// CURRENT falls through to DONE, so both use the blue image.
			case CURRENT: // blue for current and done
			case DONE:
			  myImage.loadNodeImage("./images/instances/And_blue.gif");
			  break;
		  }
	
	return myImage;
    }
	/**
	 * Returns the shared instance itself, so setStdSize also changes Dimensions that were handed
	 * out earlier.
	 */
	public static Dimension getStdSize(){
    	return myStdSize;
    }
	public static void setStdSize( int w,int h){
		myStdSize.width = w;
		myStdSize.height = h;
	   }
	
	  public TemplateComponent copyObject(EBPACEdit env) {
          // The cast throws ClassCastException if the superclass copy is not an AndNode.
          return (AndNode)super.copyObject(env);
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
     * Child order is id, bpmnid, name, notes, an optional breakpoint, x, y, input, nexts, And and
     * handler.
     */
    public Element storeXML(Document document){
        Element andNode = document.createElement("Join");
        Element id = document.createElement("id");
   	// An unassigned node is written with id -1.
   	Text idText = document.createTextNode(""+myID);
        id.appendChild(idText);
        andNode.appendChild(id);

        Element bpmId = document.createElement("bpmnid");
   	Text bpmIDText = document.createTextNode(""+getBpmnNodeId());
        bpmId.appendChild(bpmIDText);
        andNode.appendChild(bpmId);
        
        Element nameElement = document.createElement("name");
   	Text nameText = document.createTextNode(description);
        nameElement.appendChild(nameText);
        andNode.appendChild(nameElement);
        
        Element note = document.createElement("notes");
	Text notesText = document.createTextNode(notes);
        note.appendChild(notesText);
        andNode.appendChild(note);
        // Only the element's presence records the breakpoint; it has no text.
        if(breakpoint){
          Element breakPointElement = document.createElement("breakpoint");
          andNode.appendChild(breakPointElement);
        }
        
        Element xLocation = document.createElement("x");
	Text xText = document.createTextNode(""+getLocation().x);
        xLocation.appendChild(xText);
        andNode.appendChild(xLocation);
        
        Element yLocation = document.createElement("y");
	Text yText = document.createTextNode(""+getLocation().y);
        yLocation.appendChild(yText);
        andNode.appendChild(yLocation);
        
        // Reads the first link of each input port and stores the ID of its source node in
        // firstNode and secondNode, so saving also updates these fields. If getFirstLink returns
        // null for either port, the dereference throws NullPointerException.
        TemplateNodeConnector connector = getInputPort();
        TemplateLink link = connector.getFirstLink();
        TemplateNodeConnector connt = (TemplateNodeConnector)link.getFromConnector();
        firstNode =connt.getNodeRef().getID();

        connector = getSecondInputPort();
        link = connector.getFirstLink();
        connt = (TemplateNodeConnector)link.getFromConnector();
        secondNode =connt.getNodeRef().getID();
        
        Element inputs = document.createElement("input");
        andNode.appendChild(inputs);
        
        Element first = document.createElement("first");
	Text firstText = document.createTextNode(""+firstNode);
        first.appendChild(firstText);
        inputs.appendChild(first);

        Element second = document.createElement("second");
	Text secondText = document.createTextNode(""+secondNode);
        second.appendChild(secondText);
        inputs.appendChild(second);
                
        // The nexts element is always written, and it is empty when no successor was ever set.
        Element nexts = document.createElement("nexts");
        andNode.appendChild(nexts);
        
	if(nextID != null){
      	    for(int i=0;i<nextID.size();i++){
                Element next = document.createElement("next");
    	        Text nextText = document.createTextNode(""+nextID.elementAt(i));
                next.appendChild(nextText);
                nexts.appendChild(next);
      	    } 
  	} 
  	// Fixed true marker written for every AndNode.
  	Element and = document.createElement("And");
   	Text andText = document.createTextNode("true");
        and.appendChild(andText);
        andNode.appendChild(and);
        
        // Exception handler
        Element handlerElement = document.createElement("handler");
        andNode.appendChild(handlerElement);
        Element name = document.createElement("name");
   	// The handler section dereferences exception, which the constructor sets to a new
   	// ExceptionHandlerData.
   	Text nameValue = document.createTextNode(exception.getHandlerName());
        name.appendChild(nameValue);
        handlerElement.appendChild(name);
        Element category = document.createElement("category");
   	Text categoryValue = document.createTextNode(exception.getCategoryString());
        category.appendChild(categoryValue);
        handlerElement.appendChild(category);
        Element commitActions = document.createElement("commitactions");
        handlerElement.appendChild(commitActions);
        Element action = document.createElement("actions");
        commitActions.appendChild(action);
        Vector actions = exception.getCommitActions();
        if(actions != null){
          for(int i=0;i<actions.size();i++){
            // Each commit action serializes itself, and every element must be an ActionInf or the
            // cast fails.
            action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
          }
        }
        Element actionType = document.createElement("actiontype");
   	Text actionTypeValue = document.createTextNode(exception.getCommitActionType());
        actionType.appendChild(actionTypeValue);
        commitActions.appendChild(actionType);
        
        Element rollbackActions = document.createElement("rollbackactions");
        handlerElement.appendChild(rollbackActions);
        Element action1 = document.createElement("actions");
        rollbackActions.appendChild(action1);
        Vector actions1 = exception.getRollbackActions();
        if(actions1 != null){
          for(int i=0;i<actions1.size();i++){
            // Rollback actions are written the same way as the commit actions above, under their
            // own actions element.
            action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(document));
          }
        }
        Element actionType1 = document.createElement("actiontype");
   	Text actionTypeValue1 = document.createTextNode(exception.getRollbackActionType());
        actionType1.appendChild(actionTypeValue1);
        rollbackActions.appendChild(actionType1);
        return andNode;
    }
    /**
     * Returns the value from the last storeXML or setFirstNode call, or -1 if neither has run.
     */
    public int getFirstNode() {
        return firstNode;
    }

    public int getSecondNode() {
        return secondNode;
    }

    public void setFirstNode(int i) {
        firstNode = i;
    }

    public void setSecondNode(int i) {
        secondNode = i;
    }

}
