/*
 * Represents an event node on a process-modelling surface. It holds the node's ID, name, notes,
 * state code, successor IDs, breakpoint flag and one property table per event type, and writes all
 * of this as an "Event" XML element. A constructor runs first, then initialize or
 * Builderinitialize, which pass the state image, the shared standard size and the ID to
 * TemplateNode. The int callselect decides which of the property tables storeXML writes, so
 * setCallSelect and the matching table setter must be used together. Property values that match a
 * name in the variable list are written with a "$" prefix by isVariable.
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

/**
 * Serves both as the figure drawn on the surface and as its NodeInf model, so drawing state
 * (label, size, location) and process data live on the same object.
 */
public class EventNode extends TemplateNode implements NodeInf{

  //constants for different states of the event
  public static final int NORMAL = 0;
    /**
     * The state codes are not contiguous (0, 2, 3, 5), so callers must compare against these
     * constants rather than treat them as a numeric range.
     */
    public static final int DONE = 5;
    public static final int CURRENT = 2;
  public static final int NOTDONE = 3;

  /**
   * This counter is static, so it is shared by every EventNode instance; isVariable sets it to 0
   * at the start of each loop.
   */
  private static int i;

  // Stores the name of the event
  private String name = "Event";

  //denotes different states of the event shown in the form of a gif
  private int shape;

  //unique node ID
  private int myID = -1;

  //to store notes
  private String notes = "";

  //ActionInf objects stored in vector
  private Vector actions;

  //Vector to store nextID
  private Vector nextID;

  /**
   * Holds the process variable names. isVariable compares each property value against every
   * element's toString(). While this is null, no value gets a "$" prefix.
   */
  private Vector variablelist;

  //Store x,y absolute coordinate
  private Point location;

  //index used to iterate nextID
  private int nextIndex;

  //A point surface reference location
  public static Point myStdPoint =new Point();

  //Size of node to be created
  private static Dimension myStdSize = new Dimension(50,50);

  //Temporary definition ID of this node
  private String tempDefID = "";

  // this is used to denote whether it is breakpoint or continuous execution
  private boolean  breakpoint;

  /**
   * Read once per instance from the imagesFolder resource property in the no-arg constructor.
   */
  private String imageFolder;

  ActionInf load;

  /**
   * Returned by getToolTipText and replaced only through setToolTipText, so it does not follow
   * changes to the node's name.
   */
  private String toolTip = "Event Node";

  //specifies which exception is associated with this node
  private ExceptionHandlerData exception;

  //Table used to store timed properties
  private Hashtable timedProperty = new Hashtable();

    /**
     * Written by storeXML only when callselect is 2, using the keys QueueName, Message, MessageID,
     * JmsType, Notes and Description.
     */
    private Hashtable publishmessageproperties = new Hashtable(); //holds the publishmessage property

    /**
     * Written only when callselect is 8. It uses the same keys as the publish table plus TimeOut.
     */
    private Hashtable subscribemessageproperties = new Hashtable(); //holds the subscribemessage property

    /**
     * Written only when callselect is 0, using keys such as VariableCheck, ApplicationName,
     * RecordKey, AssignedTo, AssignedTo1, Status, Priority, Notes and Description.
     */
    private Hashtable worklistproperties = new Hashtable(); //holds workList properties

    /**
     * Written only when callselect is 4. Besides string keys it holds Arguments, a Vector of
     * Vectors, each giving a name, a type and a value.
     */
    private Hashtable webserviceproperties = new Hashtable(); //holds webService properties

    /**
     * Written only when callselect is 1, using the keys directory and timecheck.
     */
    private Hashtable filedrivenproperties = new Hashtable(); //holds filedriven properties

    private Hashtable errorProperty = new Hashtable();

  /**
   * Reached only through getErrorEventProperties and setErrorEventProperties; storeXML does not
   * write it.
   */
  private Hashtable errorEventproperties = new Hashtable();

  /**
   * Reached only through getConditionEventProperties and setConditionEvenProperties; storeXML does
   * not write it.
   */
  private Hashtable conditionproperties = new Hashtable();

  /**
   * String-to-String map written when callselect is 6, under the keys topicname, namespaceuri,
   * url, methodname and payload.
   */
  private Hashtable<String,String> publishWebserviceDetails = new Hashtable<String,String>();

  /**
   * String-to-String map written when callselect is 7, under the keys groupname, topicname,
   * namespaceuri, url, methodname and returnvariable.
   */
  private Hashtable<String,String> subscribeWebserviceDetails = new Hashtable<String,String>();

    /**
     * Defaults to 0. A node whose select value was never set is therefore written as a Worklist
     * event.
     */
    private int callselect;  //stores the selected menu item value

    //Flag which indicates(being true) that this Node is persistance
  private boolean persistance = true;
  /**
   * Each flag is written verbatim by storeXML as its own element. persistance and serialize start
   * true, while persist_temp starts false.
   */
  private boolean serialize = true;
  private boolean persist_temp;
  /**
   * Constructor of the EventNode
   */
  public EventNode() {
    // A default exception object is created so that storeXML's handler block
    // always has data to read.
    shape=NORMAL;
    exception = new ExceptionHandlerData();
    // The looked-up value is kept for the lifetime of the node.
    imageFolder = ResourcePropertyManager.get("imagesFolder");
  }

  /**
   * Constructor, used to initialize the EventNode with the specified state
   * @param argShape int
   */
  public EventNode (int argShape) {
    // Chaining to the no-arg constructor sets exception and imageFolder first. The NORMAL shape it
    // assigns is then replaced with argShape.
    this();
    shape=argShape;

  }

  /**
   * Used to initialize the EventNode
   * @param id int
   * @param dragMode boolean
   */
  public void initialize(int id, boolean dragMode) {
    // Passes the shared static myStdPoint, the standard size and the image that getImage picks for
    // the current shape. A non-NORMAL state must therefore be set before this call for its image
    // to appear.
    super.initialize(myStdPoint, getStdSize(),getImage(),getName(),
             true,true,false,false,id,this, dragMode);
    // Runs after the superclass call, so the id given here replaces any ID that ownerChange
    // assigned earlier.
    myID = id;
    // Reapplies the shared standard Dimension before layoutChildren runs against it.
    setSize(getStdSize());
    layoutChildren();
  }

  /**
   * Utility method, gets the handle of ProcessDocument
   * @return ProcessDocument
   */
  public ProcessDocument getDoc()
  {
    // Throws ClassCastException if the owning document is not a ProcessDocument.
    return (ProcessDocument) getDocument();
  }

  /**
   * Returns the instance of the NodeInf Interface type
   * @return int
   */
  public int getNode() {
    // A fixed kind code that does not depend on shape or callselect.
    return 10;
  }

  /**
   * Used for resetting the owner of the Node
   * @param oldOwner Object
   * @param newOwner Object
   */
  @Override
  protected void ownerChange(Object oldOwner,Object newOwner){
    // Only the first attachment of a node without an ID to a ProcessDocument draws a fresh ID. For
    // example, a node still at the default -1 that is added to a document gets
    // doc.getNextNodeID(). Moving an already numbered node, or detaching it (newOwner null),
    // leaves myID unchanged.
    if( oldOwner == null && newOwner != null  && newOwner instanceof ProcessDocument && this.getID() == -1){
      ProcessDocument doc = (ProcessDocument)newOwner;
      myID = doc.getNextNodeID();
    }
  }

  /**
   * Used to add the breakpoint, which defines the point at which the execution
   * is to stop
   */
  public void addBreakPoint(){
    // storeXML records this flag as an empty breakpoint element.
    breakpoint = true;
  }

  /**
   * Used to remove the breakpoint which has been already been created
   */
  public void removeBreakPoint(){
    breakpoint = false;
  }

  /**
   * Used to check the existence of the breakpoint for this node
   * @return boolean
   */
  public boolean getBreakPoint(){
    return breakpoint;
  }

  /**
   * Used by the Builder module to load the images which represent the current
   * state of the EventNode
   * Creates the EventNode with the specified image
   * @return EBPACImage
   */
  public EBPACImage BuildergetImage(){
    EBPACImage image=new EBPACImage(myStdPoint, getStdSize());
    // Builder variant of the state image. NORMAL, CURRENT and NOTDONE load the same file, and DONE
    // loads one from the instances folder. A shape outside the four constants returns an image
    // with nothing loaded.
    switch(shape){
    case NORMAL:
      image.loadNodeImage("./images/event_32.jpg");
      break;
    case CURRENT:
      image.loadNodeImage("./images/event_32.jpg");
      break;
    case NOTDONE:
      image.loadNodeImage("./images/event_32.jpg");
      break;
    case DONE:
      image.loadNodeImage("./images/instances/event_32.jpg");
      break;
    default:
      break;
    }
    return image;
  }

  /**
   * Builder interface enables this node to be dropped on the Builder Surface
   * @param id int
   * @param dragMode boolean
   */
  public void Builderinitialize(int id, boolean dragMode){
    // Identical to initialize except that the image comes from BuildergetImage. Both overwrite
    // myID with id and reapply the standard size.
    super.initialize(myStdPoint, getStdSize(),BuildergetImage(),getName(),
             true,true,false,false,id,this, dragMode);
    myID = id;
    setSize(getStdSize());
    layoutChildren();
  }

  /**
   * Retrieves the properties specific to the ErrorEvent Node
   * @return Hashtable
   */
  public Hashtable getErrorEventProperties(){
    // Returns the field itself, so changes a caller makes to the table change this node's stored
    // properties.
    return errorEventproperties;
  }

  /**
   * Set the specific ErrorEvent along with it's properties
   * @param errortable Hashtable
   */
  public void setErrorEventProperties(Hashtable errortable){
    // Stores the caller's reference as is; a null table is kept and later returned as null.
    errorEventproperties = errortable;
  }

  public Hashtable getConditionEventProperties(){
    return conditionproperties;
  }

  /**
   * Like the other setters in this class, it replaces the reference rather than copying entries.
   */
  public void setConditionEvenProperties(Hashtable condProperties){
    conditionproperties = condProperties;

  }

    /**
     * In storeXML each lookup in this table is guarded by a null check on the table, so a null
     * table produces empty child elements rather than an exception.
     */
    public Hashtable getpublishMessageProperties(){
        return publishmessageproperties;
    }
    //sets the publish message properties in to the hashtable
    public void setpublishMessageProperties(Hashtable messagetable){
        publishmessageproperties = messagetable;
    }


    public Hashtable getSubscribeMessageProperties(){
        return subscribemessageproperties;
    }
    //sets the subscribe message properties in to the hashtable
    public void setSubscribeMessageProperties(Hashtable messagetable){
        // Replaces the reference. The new table is read only when callselect is 8.
        subscribemessageproperties = messagetable;

    }

    public Hashtable getWorkListProperties(){
        return worklistproperties;
    }

    public Hashtable getWebServiceInvocationProperties(){
        return webserviceproperties;
    }

    /**
     * Keeps the caller's Vector by reference, so later changes to it alter which values isVariable
     * prefixes.
     */
    public void setVariableList(Vector variableList){
      this.variablelist = variableList;
    }

    public Vector getVariableList(){
      return this.variablelist;

    }
    //sets the worklist properties in to the hashtable
    public void setWorklistproperties(Hashtable worklist){
        worklistproperties = worklist;
    }
    //sets the webservice properties in to the hashtable
    public void setWebServiceInvocationProperties(Hashtable webservice){
        // Replaces the reference. The Arguments entry in the new table must follow the nested
        // Vector layout that storeXML expects.
        webserviceproperties = webservice;
    }

  /**
   * Typed as String to String, so storeXML reads its values without casts.
   */
  public Hashtable<String,String> getPublishWebserviceDetails() {
    return publishWebserviceDetails;
  }

  public void setPublishWebserviceDetails(Hashtable<String,String> publishWebserviceDetails) {
    this.publishWebserviceDetails = publishWebserviceDetails;
  }

  public Hashtable<String,String> getSubscribeWebserviceDetails() {
    return subscribeWebserviceDetails;
  }

  public void setSubscribeWebserviceDetails(Hashtable<String,String> subscribeWebserviceDetails) {
    this.subscribeWebserviceDetails = subscribeWebserviceDetails;
  }

  /**
   * Sets the data specific to this exception handler
   * @param data ExceptionHandlerData
   */
  public void setException(ExceptionHandlerData data){
    // The value must not be null, because storeXML reads the handler name, category and action
    // lists from it without a check.
    this.exception = data;
  }

  /**
   * Retrieves the data specific to this exception handler
   * @return ExceptionHandlerData
   */
  public ExceptionHandlerData getException(){
    return this.exception;
  }

  /**
   * Retrieves the ID of the EventNode
   * @return int
   */
  public int getID() {
    // Starts at -1 until initialize, setID or ownerChange assigns an ID. ownerChange treats -1 as
    // "no ID yet".
    return myID;
  }

  /**
   * Sets the ID of the EventNode
   * @param myID int
   */
  public void setID(int myID) {
    // Setting -1 lets ownerChange assign a fresh ID on a later attachment to a ProcessDocument
    // from no owner.
    this.myID = myID;
  }

  /**
   * Sets the name of the event
   * @param argRoot String
   */
  public void setName(String argRoot) {
    name=argRoot;
    // Keeps the stored name and the on-screen label in step. Before a label exists setText does
    // nothing, but name is still updated.
    setText(argRoot);
  }

  /**
   * Used to get the Name of the EventNode
   * @return String
   */
  public String getName() {
    // Returns the stored field, which can differ from getText if the label text was changed
    // directly.
    return name;
  }

  /**
   * Removes the particular nextID object
   * @param argID int
   */
  public void removeNextID(int argID) {
    if (nextID != null){
      // Wrapping argID as an Integer makes Vector.remove(Object) remove the first equal element
      // instead of treating argID as an index.
      nextID.remove(new Integer(argID));
    }
  }

  /**
   * Sets the nextID
   * @param argID int
   */
  public void setNextID(int argID) {
    if (nextID == null){
      nextID = new Vector();
    }
    // Clears all existing entries, so this always leaves exactly one successor. For example, with
    // nextID [4, 7], setNextID(9) leaves [9].
    nextID.removeAllElements();
    nextID.addElement(new Integer (argID));
  }

  /**
   * Gets the vector containing all the nextIDs
   * @return Vector
   */
  public Vector getNextID() {
    // Returns null until setNextID is first called, so callers must handle null.
    return nextID;
  }


  public boolean hasNext() {
    boolean flag = false;
    // True only while nextIndex points inside nextID. For example, with two IDs it is true at
    // nextIndex 0 and 1 and false at 2.
    if ((nextID != null) && (nextIndex < nextID.size()) ) {
      flag = true;
    }
    return flag;
  }


  public Object next() {
    // Call only after hasNext returns true. At the end of the Vector, elementAt throws
    // ArrayIndexOutOfBoundsException, and it throws NullPointerException if nextID is null.
    Object obj = nextID.elementAt(nextIndex);
    // Advances one position per call, so successive calls walk nextID in insertion order.
    nextIndex++;
    return obj;
  }

  /**
   * Used to add a new Action to this object
   * @param argAction ActionInf
   * @param flag int
   */
  public void setAction(ActionInf argAction, int flag) {
    // Delegates to the private overload, which appends. Adding the same action twice stores it
    // twice.
    this.setAction(argAction);
  }

  /**
   * Adds the Specified ActionInf object to this EventNode
   * @param argAction ActionInf
   */
  private void setAction(ActionInf argAction) {
    // Created lazily on the first add, so getAction returns null until an action has been set.
    if (actions == null) {
      actions = new Vector();
    }
    actions.addElement(argAction);
  }

  /**
   * Removes specified ActionInf from the vector containing the Action<br>
   * @param argAction ActionInf
   */
  public void removeAction( ActionInf argAction) {
    // Needs at least one earlier setAction, since actions stays null until then. Vector.remove
    // removes only the first equal element.
    actions.remove(argAction);
  }

  /**
   * Returns vector containing all the Action objects
   * @param flag int
   * @return Vector
   */
  public Vector getAction(int flag) {
    // Returns the stored vector itself, or null if no action was ever added.
    return actions;
  }

  /**
   * Gets the Notes
   * @return String
   */
  public String getNotes() {
    return notes;
  }

  /**
   * Used to add Notes to this node
   * @param argRoot String
   */
  public void setNotes(String argRoot) {
    notes=argRoot;
  }

  /**
   * Used to modify the location of the eventNode
   * @param p Point
   */
  public void setCoOrdinates(Point p) {
    // Only stores the point. setTopLeft must be called afterwards to move the figure, and storeXML
    // reads the figure's own location rather than this field.
    this.location=p;
  }

  /**
   * Used to set the top left corner
   */
  public void setTopLeft(){
    // Hands the stored point to the superclass. setCoOrdinates must run first, since location is
    // null until then.
    super.setTopLeft(location);
  }

  /**
   * Returns the location of the EventNode
   * @param p Point
   * @return Point
   */
  @Override
  public Point getLocation(Point p){
    return super.getLocation(p);
  }

  /**
   * Used to get the absolute location of EventNode
   * @return Point
   */
  public Point getCoOrdinates() {
    // Returns the last value passed to setCoOrdinates, which can differ from the figure's actual
    // position.
    return this.location;
  }

  /**
   * Retrieves the label to the displayed when a content tip to be
   * displayed
   * @return String
   */
  public String getLabelString() {
    // Fixed text that does not change with the node's name.
    return "Event";
  }

  /**
   * Used to popup the ToolTipText
   * @return String
   */
  @Override
  public String getToolTipText(){
    return toolTip;
  }

  /**
   * Used to set the ToolTip Text
   * @param text String
   */
  @Override
  public void setToolTipText(String text){
    toolTip=text;
  }

  public String getText() {
    // Falls back to an empty string while no label exists.
    return (getLabel() != null ? getLabel().getText() : "");
  }

  /**
   * Set the text value in the label
   * @param s String
   */
  @Override
  public void setText(String s) {
    // Drops the text if no label exists yet, so setName before initialize updates only the name
    // field.
    if (getLabel() != null)
      getLabel().setText(s);
  }

  /**
   * Used to get the state of the EventNode
   * @return int
   */
  public int getShape(){
    return shape;
  }

  /**
   * Sets the shape of the EventNode
   * Shape of the node
   * @param argShape int
   */
  public void setShape(int argShape) {
    // Changes only the state code. The image is chosen by getImage or BuildergetImage during
    // initialization, so this call alone does not redraw the node.
    shape=argShape;
  }

  /**
   * Sets the tempDefID of this EventNode
   * @param id String
   */
  public void setTempDefID(String id) {
    // Stored as given; storeXML does not write this value.
    tempDefID = id;
  }

  /**
   * Retrieves the tempDefinitionID of this EventNode
   * @return String
   */
  public String getTempDefID() {
    return tempDefID;
  }

  /**
   * Used to create the image associated with the EventNode
   * @return EBPACImage
   */
  public EBPACImage getImage() {
    EBPACImage image=new EBPACImage(myStdPoint, getStdSize());
    // Maps each of the four states to its own image file. Any other shape value returns an image
    // with nothing loaded.
    switch(shape) {
    case NORMAL:
      image.loadNodeImage("./images/event.gif");
      break;
    case CURRENT:
      image.loadNodeImage("./images/event_green.gif");
      break;
    case NOTDONE:
      image.loadNodeImage("./images/instances/event_grey.gif");
      break;
    case DONE:
      image.loadNodeImage("./images/instances/event_blue.gif");
      break;
    default:
      break;
    }
    return image;
  }

  /**
   * Gest the size of the EventNode
   * @return Dimension
   */
  public static Dimension getStdSize() {
    // Returns the shared static Dimension object itself, so every EventNode reports the same size.
    return myStdSize;
  }

  /**
   * Changes the shared object in place, so all nodes, and any caller holding the returned
   * Dimension, see the new width and height. Nodes that are already initialized are not resized by
   * this call.
   */
  public static void setStdSize(int w, int h) {
    myStdSize.width=w;
    myStdSize.height=h;
  }

  /**
   * Used to create copy of the Object
   * @param env EBPACEdit
   * @return TemplateComponent
   */
  @Override
  public TemplateComponent copyObject(EBPACEdit env) {
    // The cast requires the superclass copy to be an EventNode; otherwise it throws
    // ClassCastException.
    return (EventNode)super.copyObject(env);
  }

  /**
   * Used to get the properties associated with the trigger
   * @return Hashtable
   */
  public Hashtable getTriggerProperty(){
    // Always null for this node type.
    return null;
  }

  //check if it is a Variable; variables get a "$" prefix
  private String isVariable(String var){

    // With no variable list, every value is returned unchanged.
    if(this.variablelist == null){
      return var;
    }
    // Compares the value with equals against each entry's toString and returns on the first match
    // with "$" prepended. For example, with variables [orderId, amount], "amount" becomes
    // "$amount", while "total" is returned unchanged after the full loop.
    for(i=0;i<this.variablelist.size();i++){
      if(var.equals(this.variablelist.get(i).toString())){
        var = "$".concat(var);
        return var;
      }
    }
    return var;
  }

  /**
   * Method used to retrieve the properties associated with TimedEvent
   * @return Hashtable
   */
  public Hashtable getTimedEventProperties(){
    // Returns the stored table itself. storeXML reads the keys selected, reschedule-every and
    // start-date from it.
    return this.timedProperty;
  }

  /**
   * Method used to set the timed properties into the hashtable
   * @param timed Hashtable
   */
  public void setTimedEventProperties(Hashtable timed){
    // The selected key picks the timed child element (waitfor or start), compared ignoring case.
    timedProperty = timed;
  }

    public Hashtable getFileDrivenProperties(){
        return filedrivenproperties;
    }

    /**
     * Replaces the reference. The new table is read only when callselect is 1.
     */
    public void setFileDrivenProperties(Hashtable filedriven){
        filedrivenproperties = filedriven;
    }
  /**
   * Used to persist this Node as xml element
   * @return Element
   */
  public Element storeXML(Document document){
    // Builds the Event element with its children in a fixed order: id, bpmnid, name, notes,
    // optional breakpoint, x, y, nexts, the three flags, at most one event-type section chosen by
    // callselect, and finally the handler. A reader that relies on this order needs the sequence
    // kept.
    Element eventNode=document.createElement("Event");
    Element id=document.createElement("id");
    // Concatenating with an empty string turns the int into text; a node without an ID writes -1.
    Text idText=document.createTextNode(""+myID);
    id.appendChild(idText);
    eventNode.appendChild(id);

    Element bpmId=document.createElement("bpmnid");
    // The BPMN node ID from the superclass is converted to text the same way.
    Text bpmIDText=document.createTextNode(""+getBpmnNodeId());
    bpmId.appendChild(bpmIDText);
    eventNode.appendChild(bpmId);

    Element eventname=document.createElement("name");
    Text eventnameText=document.createTextNode(name);
    eventname.appendChild(eventnameText);
    eventNode.appendChild(eventname);

    Element eventnote=document.createElement("notes");
    Text eventnotesText=document.createTextNode(notes);
    eventnote.appendChild(eventnotesText);
    eventNode.appendChild(eventnote);

    // The breakpoint is a presence marker: an empty element when set, and no element at all
    // otherwise.
    if(breakpoint){
      Element breakPointElement = document.createElement("breakpoint");
      eventNode.appendChild(breakPointElement);
    }

    Element xLocation=document.createElement("x");
    // Uses the figure's current location from the superclass, not the location field set by
    // setCoOrdinates.
    Text xText=document.createTextNode(""+this.getLocation().x);
    xLocation.appendChild(xText);
    eventNode.appendChild(xLocation);

    Element yLocation=document.createElement("y");
    Text yText=document.createTextNode(""+this.getLocation().y);
    yLocation.appendChild(yText);
    eventNode.appendChild(yLocation);

    Element nexts = document.createElement("nexts");
    // The nexts wrapper is always written, and stays empty when nextID is null or has no entries.
    // Each entry becomes one next element, so [4, 9] gives two.
    eventNode.appendChild(nexts);
    if(nextID != null)
     for(int i=0;i<(nextID.size());i++)
     {
         Element next = document.createElement("next");
         Text nextText = document.createTextNode(""+nextID.elementAt(i));
         next.appendChild(nextText);
         nexts.appendChild(next);
     }


    Element serialize=document.createElement("Serialize");
    // String.valueOf writes the boolean flags as the text true or false.
    Text serializeText=document.createTextNode(String.valueOf(getSerialize()));
    serialize.appendChild(serializeText);
    eventNode.appendChild(serialize);

    Element persistance=document.createElement("Persistance");
    Text persistanceText=document.createTextNode(String.valueOf(getPersistance()));
    persistance.appendChild(persistanceText);
    eventNode.appendChild(persistance);

    Element persist_temp=document.createElement("Persist_temp");
    Text persist_tempText=document.createTextNode(String.valueOf(getPersist_temp()));
    persist_temp.appendChild(persist_tempText);
    eventNode.appendChild(persist_temp);


    // Worklist section. Every child element is written even when its value is missing, so the
    // section keeps a fixed shape and only the text content varies.
    if(callselect==0)
    {
        Element eventtype=document.createElement("eventtype");
        Text eventtypetext=document.createTextNode("Worklist");
        eventtype.appendChild(eventtypetext);
        eventNode.appendChild(eventtype);

        Element worklist=document.createElement("Worklist");

        Element isVariable = document.createElement("isVariable");
        String var = null;
        if(worklistproperties != null)
        var =  (String) worklistproperties.get("VariableCheck");
        if(var != null){
          Text isVar =document.createTextNode(var);
          isVariable.appendChild(isVar);
        }
        worklist.appendChild(isVariable);

        Element applicationName=document.createElement("applicationname");
        String appname = null;
        if(worklistproperties != null)
        appname=(String) worklistproperties.get("ApplicationName");
        if(appname != null){
            Text appNameText=document.createTextNode(isVariable(appname));
            applicationName.appendChild(appNameText);
        }
        worklist.appendChild(applicationName);

        Element applicationId=document.createElement("applicationid");
        String appid = null;
        if(worklistproperties != null)
        appid=(String) worklistproperties.get("RecordKey");
        if(appid != null){
            Text appIdText=document.createTextNode(isVariable(appid));
            applicationId.appendChild(appIdText);
        }
        worklist.appendChild(applicationId);

        // assigneeto nests two children: the category from AssignedTo and the assignee from
        // AssignedTo1.
        Element assignto=document.createElement("assigneeto");
        Element category=document.createElement("assigneecategory");
        String assignedcategory = null;
        if(worklistproperties != null)
        assignedcategory= (String) worklistproperties.get("AssignedTo");
        if(assignedcategory != null){
          Text assigntocategoryText=document.createTextNode(isVariable(assignedcategory));
          category.appendChild(assigntocategoryText);
        }
        assignto.appendChild(category);

        Element assignee=document.createElement("assignee");
        String assignedto = null;
        if(worklistproperties !=null)
        assignedto=(String) worklistproperties.get("AssignedTo1");
        if(assignedto != null){
            Text assigneeText=document.createTextNode(isVariable(assignedto));
            assignee.appendChild(assigneeText);
        }
        assignto.appendChild(assignee);

        worklist.appendChild(assignto);

        Element assignBy=document.createElement("assignedby");
        String assignedby = null;
        if(worklistproperties !=null)
        assignedby = (String) worklistproperties.get("AssignedBy");
        if(assignedby != null){
            Text assignBytext=document.createTextNode(isVariable(assignedby));
            assignBy.appendChild(assignBytext);
        }
        worklist.appendChild(assignBy);

        Element EffectiveFrm=document.createElement("EffectiveFrom");
        String effectivefrom = null;
        if(worklistproperties != null)
        effectivefrom =  (String)  worklistproperties.get("EffectiveFrom");
        if(effectivefrom != null){
            Text effectiveFrmtext=document.createTextNode(isVariable(effectivefrom));
            EffectiveFrm.appendChild(effectiveFrmtext);
        }
        worklist.appendChild(EffectiveFrm);

        // responsetime groups the number from ResponseTime with the unit from ResponseType.
        Element responsetime=document.createElement("responsetime");
        Element timeno=document.createElement("timeno");
        String response= null;
        if(worklistproperties != null)
        response=(String)  worklistproperties.get("ResponseTime");
        if(response != null){
            Text timeText=document.createTextNode(isVariable(response));
            timeno.appendChild(timeText);
        }
        responsetime.appendChild(timeno);

        Element timeunits=document.createElement("timeunits");
        String responsetype = null;
        if(worklistproperties != null)
        responsetype = (String)  worklistproperties.get("ResponseType");
        if(responsetype != null){
            Text unitText=document.createTextNode(isVariable(responsetype));
            timeunits.appendChild(unitText);
        }
        responsetime.appendChild(timeunits);

        worklist.appendChild(responsetime);

        // The recordName and detailURL keys are lower camel case, unlike the capitalized keys
        // above, and must be stored under exactly these names.
        Element recordNameEle=document.createElement("recordName");
        String recordName = null;
        if(worklistproperties != null){
          recordName=(String)  worklistproperties.get("recordName");
        }
        if(recordName != null){
          Text recordNameTxt = document.createTextNode(isVariable(recordName));
          recordNameEle.appendChild(recordNameTxt);
        }
        worklist.appendChild(recordNameEle);

        Element detailURLEle=document.createElement("detailURL");
        String detailURL = null;
          if(worklistproperties != null){
            detailURL=(String)  worklistproperties.get("detailURL");
          }
          if(detailURL != null){
            Text detailURLTxt = document.createTextNode(isVariable(detailURL));
            detailURLEle.appendChild(detailURLTxt);
          }
          worklist.appendChild(detailURLEle);

        Element statusEle=document.createElement("status");
        String status = null;
        if(worklistproperties != null)
         status=(String)  worklistproperties.get("Status");
        if(status != null){
          Text statustext=document.createTextNode(isVariable(status));
          statusEle.appendChild(statustext);
        }
        worklist.appendChild(statusEle);

        Element commentsEle=document.createElement("comments");
        String comment = null;
        if(worklistproperties != null)
         comment=(String)  worklistproperties.get("Comments");
        if(comment != null){
          Text commentstext=document.createTextNode(isVariable(comment));
          commentsEle.appendChild(commentstext);
        }
        worklist.appendChild(commentsEle);

        Element priorEle=document.createElement("priority");
        String priority = null;
        if(worklistproperties != null)
         priority=(String)  worklistproperties.get("Priority");
        if(priority != null){
          Text priortext=document.createTextNode(isVariable(priority));
          priorEle.appendChild(priortext);
        }
        worklist.appendChild(priorEle);

        Element notesEle=document.createElement("notes");
        Text notesText=null;
        if(worklistproperties != null){
         // Notes and Description are passed to createTextNode as stored, without isVariable.
         notesText=document.createTextNode((String)  worklistproperties.get("Notes"));
        }
        notesEle.appendChild(notesText);
        worklist.appendChild(notesEle);

        Element descEle=document.createElement("description");
        Text descText=null;
        if(worklistproperties != null){
         descText=document.createTextNode((String)  worklistproperties.get("Description"));
        }
        descEle.appendChild(descText);
        worklist.appendChild(descEle);


        eventNode.appendChild(worklist);




    }
    // File-driven section. The directory value goes through isVariable, while timecheck is written
    // as stored.
    if(callselect==1)
    {
        Element eventtype=document.createElement("eventtype");
        Text eventtypetext=document.createTextNode("filedriven");
        eventtype.appendChild(eventtypetext);
        eventNode.appendChild(eventtype);
        Element filedrivenElement=document.createElement("filedriven");
        Element filepathelement=document.createElement("directorypath");
        String path = null;
        if(filedrivenproperties != null)
         path=  (String) filedrivenproperties.get("directory");
        if(path != null){
          Text fileText=document.createTextNode(isVariable(path));
          filepathelement.appendChild(fileText);
        }
        filedrivenElement.appendChild(filepathelement);

        Element timeelement=document.createElement("timecheck");
        String time = null;
        if(filedrivenproperties != null)
         time= (String) filedrivenproperties.get("timecheck");
        if(time != null){
         Text timeText=document.createTextNode(time);
         timeelement.appendChild(timeText);
        }
        filedrivenElement.appendChild(timeelement);

        eventNode.appendChild(filedrivenElement);;
    }
    // Publish-message section. Destination, message and ID go through isVariable, while jmsType,
    // notes and description are written as stored.
    if(callselect==2)
    {
        Element eventtype=document.createElement("eventtype");
        Text eventtypetext=document.createTextNode("Publishmessage");
        eventtype.appendChild(eventtypetext);
        eventNode.appendChild(eventtype);
        Element publishMessage=document.createElement("PublishMessage");

        Element bosElement=document.createElement("destinationName");
        String dest = null;
        if(publishmessageproperties != null)
         dest=(String) publishmessageproperties.get("QueueName");
        if(dest != null){
            Text bosText=document.createTextNode(isVariable(dest));
            bosElement.appendChild(bosText);
        }

        publishMessage.appendChild(bosElement);

        Element msgElement=document.createElement("message");
        String message = null;
        if(publishmessageproperties != null)
         message=(String) publishmessageproperties.get("Message");
        if(message != null){
            Text msgText=document.createTextNode(isVariable(message));
            msgElement.appendChild(msgText);
        }
        publishMessage.appendChild(msgElement);

        Element idElement=document.createElement("id");
        String messageid = null;
        if(publishmessageproperties != null)
         messageid=(String) publishmessageproperties.get("MessageID");
        if(messageid != null){
            Text messageidText=document.createTextNode(isVariable(messageid));
            idElement.appendChild(messageidText);
        }
        publishMessage.appendChild(idElement);

        Element jmsTypeElement=document.createElement("jmsType");
        String jmstype = null;
        if(publishmessageproperties != null)
         jmstype=(String) publishmessageproperties.get("JmsType");
        if(jmstype != null){
            Text jmsTypeText=document.createTextNode(jmstype);
            jmsTypeElement.appendChild(jmsTypeText);
        }
        publishMessage.appendChild(jmsTypeElement);

        Element notesElement=document.createElement("notes");
        String notes = null;
        if(publishmessageproperties != null)
         notes=(String) publishmessageproperties.get("Notes");
        if(notes != null){
            Text notesText=document.createTextNode(notes);
            notesElement.appendChild(notesText);
        }

        publishMessage.appendChild(notesElement);

        Element desElement=document.createElement("description");
        String description = null;
        if(publishmessageproperties != null)
         description=(String) publishmessageproperties.get("Description");
        if(description != null){
            Text desText=document.createTextNode(description);
            desElement.appendChild(desText);
        }
        publishMessage.appendChild(desElement);



        eventNode.appendChild(publishMessage);
    }
    // Subscribe-message section, selected by value 8. It differs from the publish section only by
    // the timeOut element, whose value also goes through isVariable.
    if(callselect==8)
    {
        Element eventtype=document.createElement("eventtype");
        Text eventtypetext=document.createTextNode("Subscribemessage");
        eventtype.appendChild(eventtypetext);
        eventNode.appendChild(eventtype);
        Element subscribeMessage=document.createElement("SubscribeMessage");

        Element bosElement=document.createElement("destinationName");
        String queueName = null;
        if(subscribemessageproperties != null)
         queueName=(String) subscribemessageproperties.get("QueueName");
        if(queueName != null){
            Text bosText=document.createTextNode(isVariable(queueName));
            bosElement.appendChild(bosText);
        }

        subscribeMessage.appendChild(bosElement);

        Element msgElement=document.createElement("message");
        String message = null;
        if(subscribemessageproperties != null)
         message=(String) subscribemessageproperties.get("Message");
        if(message != null){
            Text msgText=document.createTextNode(isVariable(message));
            msgElement.appendChild(msgText);
        }
        subscribeMessage.appendChild(msgElement);

        Element idElement=document.createElement("id");
        String messageid = null;
        if(subscribemessageproperties != null)
         messageid=(String) subscribemessageproperties.get("MessageID");
        if(messageid != null){
            Text messageidText=document.createTextNode(isVariable(messageid));
            idElement.appendChild(messageidText);
        }
        subscribeMessage.appendChild(idElement);

        Element jmsTypeElement=document.createElement("jmsType");
        String jmstype = null;
        if(subscribemessageproperties != null)
         jmstype=(String) subscribemessageproperties.get("JmsType");
        if(jmstype != null){
            Text jmsTypeText=document.createTextNode(jmstype);
            jmsTypeElement.appendChild(jmsTypeText);
        }
        subscribeMessage.appendChild(jmsTypeElement);



        Element timeOutElement=document.createElement("timeOut");
        String timeout = null;
        if(subscribemessageproperties != null)
        timeout = (String) subscribemessageproperties.get("TimeOut");
        if(timeout != null){
          Text timeOutText=document.createTextNode(isVariable(timeout));
          timeOutElement.appendChild(timeOutText);
        }
        subscribeMessage.appendChild(timeOutElement);

        Element notesElement=document.createElement("notes");
        String notes = null;
        if(subscribemessageproperties != null)
        notes = (String) subscribemessageproperties.get("Notes");
        if(notes != null){
            Text notesText=document.createTextNode(notes);
            notesElement.appendChild(notesText);
        }
        subscribeMessage.appendChild(notesElement);

        Element desElement=document.createElement("description");
        String description = null;
        if(subscribemessageproperties != null)
         description=(String) subscribemessageproperties.get("Description");
        if(description != null){
          Text desText=document.createTextNode(description);
          desElement.appendChild(desText);
        }
        subscribeMessage.appendChild(desElement);



        eventNode.appendChild(subscribeMessage);
    }
    if(callselect==3)
    {
        Element eventtype=document.createElement("eventtype");
        Text eventtypetext=document.createTextNode("timed");
        eventtype.appendChild(eventtypetext);
        eventNode.appendChild(eventtype);
        Element call=document.createElement("timed");

        // Timed section. At most one child is written. "waitfor" writes reschedule-every, "start"
        // writes start-date, and any other or missing selected value leaves the timed element
        // empty, because equalsIgnoreCase returns false for null.
        if(timedProperty != null){
          String selected = (String) timedProperty.get("selected");
          if("waitfor".equalsIgnoreCase(selected)){
            Element time1=document.createElement("waitfor");
            String timeString1 = (String) timedProperty.get("reschedule-every");
            if(timeString1 != null){
              Text timeText=document.createTextNode(timeString1);
              time1.appendChild(timeText);
            }
            call.appendChild(time1);
          }else if("start".equalsIgnoreCase(selected)){
            Element time=document.createElement("start-date");
            String timeString = (String) timedProperty.get("start-date");

            if(timeString != null){
              Text timeText=document.createTextNode(timeString);
              time.appendChild(timeText);
            }
          call.appendChild(time);
          }

       }

       eventNode.appendChild(call);

    }
    // Web service invocation section. url, namespace, method, return variable and payload go
    // through isVariable, while mode is written as stored.
    if(callselect==4)
    {
        Element eventtype=document.createElement("eventtype");
        Text eventtypetext=document.createTextNode("WebServiceInvocation");
        eventtype.appendChild(eventtypetext);
        eventNode.appendChild(eventtype);

        Element wsInvocation=document.createElement("WebServiceInvocation");
        Element modeElement=document.createElement("mode");
        String mode = null;
        if(webserviceproperties != null)
         mode=(String) webserviceproperties.get("Mode");
        if(mode != null){
            Text modeText=document.createTextNode(mode);
            modeElement.appendChild(modeText);
        }
        wsInvocation.appendChild(modeElement);

        Element urlElement=document.createElement("url");
        String url = null;
        if(webserviceproperties != null)
         url=(String) webserviceproperties.get("URL");
        if(url != null){
            Text urlText=document.createTextNode(isVariable(url));
            urlElement.appendChild(urlText);
        }
        wsInvocation.appendChild(urlElement);

        Element namespaceURIElement=document.createElement("namespaceuri");
        String uri = null;
        if(webserviceproperties != null)
         uri=(String) webserviceproperties.get("NameSpaceURI");
        if(uri != null){
          Text namespaceURIText=document.createTextNode(isVariable(uri));
          namespaceURIElement.appendChild(namespaceURIText);
        }
        wsInvocation.appendChild(namespaceURIElement);

        Element methodElement=document.createElement("method");
        String method = null;
        if(webserviceproperties != null)
         method=(String) webserviceproperties.get("method");
        if(method != null){
          Text methodText=document.createTextNode(isVariable(method));
          methodElement.appendChild(methodText);
        }
        wsInvocation.appendChild(methodElement);

        Element returnElement=document.createElement("return");
        String returnvar = null;
        if(webserviceproperties != null)
         returnvar=(String) webserviceproperties.get("returnvariable");
        if(returnvar != null){
            Text returnText=document.createTextNode(isVariable(returnvar));
            returnElement.appendChild(returnText);
        }
        wsInvocation.appendChild(returnElement);

        String payLoadvar = null;
        Element payLoadElement=document.createElement("payload");
        if(webserviceproperties != null)
        payLoadvar=(String) webserviceproperties.get("payload");
        if(payLoadvar != null){
            Text payLoadText=document.createTextNode(isVariable(payLoadvar));
            payLoadElement.appendChild(payLoadText);
        }
        wsInvocation.appendChild(payLoadElement);

        Element notesElement=document.createElement("notes");
        Text notesText=null;
        if(webserviceproperties != null){
         notesText=document.createTextNode((String) webserviceproperties.get("Notes"));
        }
        notesElement.appendChild(notesText);
        wsInvocation.appendChild(notesElement);

        Element desElement=document.createElement("description");
        Text desText=null;
        if(webserviceproperties != null){
         desText=document.createTextNode((String) webserviceproperties.get("Description"));
        }
        desElement.appendChild(desText);
        wsInvocation.appendChild(desElement);

        Element arguments=document.createElement("arguments");
        wsInvocation.appendChild(arguments);
        Vector argument = null;
        if(webserviceproperties != null)
         argument=(Vector) webserviceproperties.get("Arguments");
        // Each Arguments entry must be a Vector of at least three items: a String name, a String
        // type and a value. The value always gets a "$" prefix without checking the variable list.
        // For example, [qty, int, count] becomes name qty, type int and value $count.
        if(argument != null){
           for(int i=0;i<argument.size();i++)
            {
               Vector inner=(Vector)argument.elementAt(i);
              Element argumentElement=document.createElement("argument");
              arguments.appendChild(argumentElement);
              Element name=document.createElement("name");
              Text nameText=document.createTextNode((String)inner.elementAt(0));
              name.appendChild(nameText);
              argumentElement.appendChild(name);
              Element type=document.createElement("type");
              Text typeText=document.createTextNode((String)inner.elementAt(1));
              type.appendChild(typeText);
              argumentElement.appendChild(type);
              Element value=document.createElement("value");
              Text valueText=document.createTextNode("$"+inner.elementAt(2));
              value.appendChild(valueText);
              argumentElement.appendChild(value);
            }
         }

        eventNode.appendChild(wsInvocation);
    }

    if(callselect==5)
    {
    }
    if(callselect==9)
    {
    }

    // Web service publish section. Values come from the typed map and are written as stored, with
    // no variable check. A null map leaves the element empty.
    if(callselect==6)
    {
            Element eventtype=document.createElement("eventtype");
            Text eventtypetext=document.createTextNode("WebServicePublish");
            eventtype.appendChild(eventtypetext);
            eventNode.appendChild(eventtype);

            Element publishElement=document.createElement("WebServicePublish");
            if(publishWebserviceDetails != null){

                Element topicElement=document.createElement("topicname");
                String topicname =publishWebserviceDetails.get("topicname");
                if(topicname != null){
                  Text topicText=document.createTextNode(topicname);
                  topicElement.appendChild(topicText);
                  }
                publishElement.appendChild(topicElement);

                Element nameSpaceElement=document.createElement("namespaceuri");
                String nameSpace = publishWebserviceDetails.get("namespaceuri");
                 if(nameSpace != null){
                   Text nameSpaceText=document.createTextNode(nameSpace);
                   nameSpaceElement.appendChild(nameSpaceText);
                  }
                publishElement.appendChild(nameSpaceElement);

                Element urlElement=document.createElement("url");
                String url = publishWebserviceDetails.get("url");
                if(url != null){
                  Text urlText=document.createTextNode(url);
                  urlElement.appendChild(urlText);
                  }
                publishElement.appendChild(urlElement);

                Element methodElement=document.createElement("methodname");
                String method =  publishWebserviceDetails.get("methodname");
                if(method != null){
                    Text methodText=document.createTextNode(method);
                    methodElement.appendChild(methodText);
                    }
                publishElement.appendChild(methodElement);

                Element returnTypeElement=document.createElement("payload");
                String returnType = publishWebserviceDetails.get("payload");
                if(returnType != null){
                  Text returnTypeText=document.createTextNode(returnType);
                  returnTypeElement.appendChild(returnTypeText);
                  }
                publishElement.appendChild(returnTypeElement);
            }
            eventNode.appendChild(publishElement);
    }

    // Web service subscribe section. The applicationname child always holds the literal text ID,
    // and the returnvariable key is written under the element name returnvar.
    if(callselect==7)
    {
            Element eventtype=document.createElement("eventtype");
            Text eventtypetext=document.createTextNode("WebServiceSubscribe");
            eventtype.appendChild(eventtypetext);
            eventNode.appendChild(eventtype);

            Element subscribeElement=document.createElement("WebServiceSubscribe");
            if(subscribeWebserviceDetails != null){
                Element applicationElement=document.createElement("applicationname");
                String applicationname =  "ID";
                Text applicationText=document.createTextNode(applicationname);
                applicationElement.appendChild(applicationText);
                subscribeElement.appendChild(applicationElement);

                Element groupElement=document.createElement("groupname");
                String groupname=subscribeWebserviceDetails.get("groupname");
                if(groupname != null){
                  Text groupText=document.createTextNode(groupname);
                  groupElement.appendChild(groupText);
                  }
                subscribeElement.appendChild(groupElement);

                Element topicElement=document.createElement("topicname");
                String topicname =subscribeWebserviceDetails.get("topicname");
                if(topicname != null){
                  Text topicText=document.createTextNode(topicname);
                  topicElement.appendChild(topicText);
                  }
                subscribeElement.appendChild(topicElement);

                Element nameSpaceElement=document.createElement("namespaceuri");
                String nameSpace = subscribeWebserviceDetails.get("namespaceuri");
                if(nameSpace != null){
                  Text nameSpaceText=document.createTextNode(nameSpace);
                  nameSpaceElement.appendChild(nameSpaceText);
                  }
                subscribeElement.appendChild(nameSpaceElement);

                Element urlElement=document.createElement("url");
                String url = subscribeWebserviceDetails.get("url");
                if(url != null){
                  Text urlText=document.createTextNode(url);
                  urlElement.appendChild(urlText);
                  }
                subscribeElement.appendChild(urlElement);

                Element methodElement=document.createElement("methodname");
                String method =  subscribeWebserviceDetails.get("methodname");
                if(method != null){
                    Text methodText=document.createTextNode(method);
                    methodElement.appendChild(methodText);
                    }
                subscribeElement.appendChild(methodElement);

                Element returnTypeElement=document.createElement("returnvar");
                String returnType = subscribeWebserviceDetails.get("returnvariable");
                if(returnType != null){
                  Text returnTypeText=document.createTextNode(returnType);
                  returnTypeElement.appendChild(returnTypeText);
                  }
                subscribeElement.appendChild(returnTypeElement);
            }
            eventNode.appendChild(subscribeElement);
    }

    // The handler block is written for every node, whatever callselect holds.
    Element handlerElement=document.createElement("handler");
    eventNode.appendChild(handlerElement);

    Element name=document.createElement("name");
    // Reads the exception data without a null check, so exception must be set before storeXML
    // runs.
    Text nameValue=document.createTextNode(exception.getHandlerName());
    name.appendChild(nameValue);
    handlerElement.appendChild(name);

    Element category1=document.createElement("category");
    Text categoryValue=document.createTextNode(exception.getCategoryString());
    category1.appendChild(categoryValue);
    handlerElement.appendChild(category1);

    Element commitActions=document.createElement("commitactions");
    handlerElement.appendChild(commitActions);

    Element action = document.createElement("actions");
    commitActions.appendChild(action);

    // Each commit action writes itself through its own storeXML. Every entry must implement
    // ActionInf, or the cast throws ClassCastException.
    Vector actions = exception.getCommitActions();
    if(actions != null)
    for(int i=0;i<actions.size();i++)
    {
        action.appendChild(((ActionInf) actions.elementAt(i)).storeXML(document) );
    }

    // actiontype is appended after the actions list, so inside commitactions the list always comes
    // before its type.
    Element actionType = document.createElement("actiontype");
    Text actionTypeValue = document.createTextNode(exception.getCommitActionType());
    actionType.appendChild(actionTypeValue);
    commitActions.appendChild(actionType);

    Element rollbackActions=document.createElement("rollbackactions");
    handlerElement.appendChild(rollbackActions);

    Element action1 = document.createElement("actions");
    rollbackActions.appendChild(action1);

    // Rollback actions follow the same layout as the commit block, using their own actions
    // element.
    Vector actions1 = exception.getRollbackActions();
    if(actions1 != null)
    for(int i=0;i<actions1.size();i++)
    {
        action1.appendChild(((ActionInf) actions1.elementAt(i)).storeXML(document) );
    }

    Element actionType1 = document.createElement("actiontype");
    Text actionTypeValue1 = document.createTextNode(exception.getRollbackActionType());
    actionType1.appendChild(actionTypeValue1);
    rollbackActions.appendChild(actionType1);


    return eventNode;

  }

  /**
   * Chooses the section storeXML adds after the common elements. Values 0, 1, 2, 3, 4, 6, 7 and 8
   * add a section; any other value leaves only the common elements and the handler.
   */
  public void setCallSelect(int select){
    callselect=select;
  }

  public int getCallSelect(){
    return callselect;
  }

    /**
     * These flags are only stored here and written into XML by storeXML; this class does not
     * otherwise act on them.
     */
    public void setPersistance(boolean type) {
      persistance=type;
    }

    public boolean getPersistance() {
      return persistance;
    }



    public void setSerialize(boolean type) {
      serialize=type;
    }

    public boolean getSerialize() {
      return serialize;
    }

    public void setPersist_temp(boolean type) {
      persist_temp=type;
    }

    public boolean getPersist_temp() {
      return persist_temp;
    }
}
