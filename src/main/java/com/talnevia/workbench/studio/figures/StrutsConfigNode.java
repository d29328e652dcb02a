package com.talnevia.workbench.studio.figures;

import com.talnevia.core.properties.ResourcePropertyManager;
import com.talnevia.core.strutsbpms.CreateActionClass;
import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.ProcessDocument;
import com.talnevia.workbench.studio.process.ProcessTemplateView;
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
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

// A process node holding the Struts action and form-bean configuration.


public class StrutsConfigNode extends TemplateNode implements NodeInf {

	private Vector createdActions;
	private Vector activatedActions;
	private Vector executedActions;
	private Vector doneActions;

	public static final int NORMAL = 0;     // normal, nothing active
	public static final int DONE = 5;       // has already been fired
	public static final int CURRENT = 2;    // currently active
	public static final int NOTDONE = 3;    // has NOT yet been fired
	private int shape;
	private ExceptionHandlerData exception;

	private String imageFolder;

	private static Dimension myStdSize = new Dimension( 50 , 50);

	public static Point myStdPoint = new Point();

	private int myID = -1;

	private Vector nextID;
	private int nextIndex;
	private String tempDefID = "";
	private String nodeString = "Struts Config";
	private boolean breakpoint;
	private String name = "Struts Config";
	private String notes = "";
	private Point location;

	private String actionType;
	private String actionName;
	private String templateName;
	private String propertyType;

	private Vector forwardnamesmap;
	private Vector formPropmap;


	private String status;

	private String formbeanname;
	private String formType;

	private String mode;

	private Vector inner;

	private String toolTip = "Struts Config Node";
	private HashMap attachedevent;
	private Vector AttachedEventDetails;
	private Vector variableList;

	public StrutsConfigNode() {
		shape = NORMAL;
	 	exception = new ExceptionHandlerData();
		imageFolder = ResourcePropertyManager.get( "imagesFolder" );
	}

	/**
	 * Creates the node with the given shape.
	 */
	public StrutsConfigNode( int argShape ) {
		this();
		// this() runs first, so the exception handler data and image folder are set up before the
		// shape is replaced.
		shape = argShape;
	}

	/**
	 * initialize the object with the parameters needed by the TemplateNode 
	 * object (owner, sizing, etc) and mark it as visible
	 */
	public void initialize( int id, boolean dragMode ) {

		// getImage() picks its picture from shape, so the shape has to be set before initialize is
		// called. myID is stored only after the superclass call.
		super.initialize( myStdPoint,
				getStdSize(),
				getImage(),
				getName(),true,true,false,false,
				id,
				this,
				dragMode);
		myID = id;
		setSize( getStdSize());
		layoutChildren();
	}
	
	/*
	 * Initialize the object with the parameters required for the Template Builder
	 */
	public void Builderinitialize( int id, boolean dragMode ) {

		super.initialize( myStdPoint,
				getStdSize(),
				BuildergetImage(),
				getName(),true,true,false,false,
				id,
				this,
				dragMode);
		myID = id;
		setSize( getStdSize());
		layoutChildren();
	}

	/**
	 * Gets the Builder Label String for this node
	 */
	public  String getBuilderLabelString()
	{
		
		return "Struts Config";
	}

	/**
	 * Gets the Action for this node
	 */
	public Vector getAction(ActionInf actionInf,int flag) 
	{
		return null;
	}

	/**
	 * Gets the Action for this node
	 */
	public Vector getAction ( int flag )
	{
		return null;
	}

	/**
	 * Sets the Action for this node
	 */
	public void setAction(ActionInf actionInf,int flag) 
	{
	}

	/**
	 * Sets the Action for this node
	 */
	public Vector setAction ( int flag )
	{
		return null;
	}

	/**
	 * Returns the standard size shared by all nodes of this type.
	 *
	 * @return a <code>Dimension</code> value
	 */
	public static Dimension getStdSize() {

		// This returns the shared static Dimension itself. Changing its fields resizes every node
		// of this type.
		return myStdSize;
	}

	/**
	 * return an EBPACImage object that is the image
	 * for this class
	 */
	public EBPACImage getImage() {


		EBPACImage image = new EBPACImage( myStdPoint, getStdSize());
		// get the image used by this object
		switch( shape ) {

		case NORMAL:

			image.loadNodeImage( "./images/Task.gif" );
			break;
		case CURRENT:
			image.loadNodeImage( "./images/Task_green.gif" );
			break;
		case NOTDONE:
			image.loadNodeImage( "./images/Task_grey.gif" );
			break;
		case DONE:
			image.loadNodeImage( "./images/instances/Task_blue.gif" );
			break;

		}
		return image;
	}

	/**
	 * An ID assigned to this object.
	 *
	 * @return an <code>int</code> the ID
	 */
	public int getID() {

		return myID;
	}

	public void setID(int myID) {
		this.myID = myID;
	}

	/*
	 * Set the position of the node on the Graph editor
	 */
	public void setCoOrdinates(Point p)
	{
		location = p;
	}

	/*
	 * Gets the position of the node on the Graph editor
	 */
	public Point getCoOrdinates()
	{
		return location;
	}

	/*
	 * Sets the Top-Left position of the node
	 */
	public void setTopLeft()
	{
		// This uses the point stored by setCoOrdinates, so that must be called first.
		super.setTopLeft(location);
	}

	/*
	 * Gets the Builder Image for this node
	 */
	public EBPACImage BuildergetImage() 
	{


		EBPACImage image = new EBPACImage( myStdPoint, getStdSize());
		// get the image used by this object
		switch( shape ) 
		{

		case NORMAL:

			image.loadNodeImage( "./images/forbegin_32.jpg" );
			break;
		case CURRENT:
			image.loadNodeImage( "./images/forbegin_32.jpg" );
			break;
		case NOTDONE:
			image.loadNodeImage( "./images/forbegin_32.jpg" );
			break;
		case DONE:
			image.loadNodeImage( "./images/instances/forbegin_32.jpg" );
			break;

		}
		return image;
	}

	/**
	 * Return the document holding this element.
	 *
	 * @return a <code>ProcessDocument</code> value
	 */
	public ProcessDocument getDoc(){

		return (ProcessDocument)getDocument();
	}

	protected void ownerChange(Object oldOwner, Object newOwner){
		String message =  "inside tasknode";

		if( oldOwner == null && newOwner != null && newOwner instanceof ProcessDocument ) {

			if( getID() == -1) {

				ProcessDocument doc = (ProcessDocument)newOwner;
				// A document ID is drawn only when the node is first attached to a ProcessDocument
				// and has no ID yet. An ID given by initialize or setID is kept.
				myID = doc.getNextNodeID();
			}
		}

	}

	public Point getLocation(Point p){

		return super.getLocation(p);
	}


	/*
	 * Sets the Action as created when the Action is created at that particular node
	 */
	private void setCreatedAction(ActionInf argAction) 
	{

		if ( createdActions == null ) {

			createdActions = new Vector();
		}
		createdActions.addElement(argAction);
	}

	/*
	 * A Vector of Action that has been created at that particular node is sent
	 */
	public void setCreatedActions(Vector argAction) 
	{
		createdActions = argAction;
	}

	/*
	 * This fuction is responsble for returning the actions created at that particular node
	 */
	public Vector getCreatedActions() 
	{
		return createdActions;
	}

	/*
	 * Removes the given Action from the created Action vector.
	 */
	public void removeCreatedAction(ActionInf argAction) 
	{
		createdActions.remove(argAction);
	}

	/*
	 * Sets the Action as activated when the Action is activated at that particular node 
	 */
	private void setActivatedAction(ActionInf argAction) 
	{

		if ( activatedActions == null ) {

			activatedActions = new Vector();
		}
		activatedActions.addElement(argAction);
	}

	/*
	 * A Vector of Action that is activated at that particular node is sent
	 */
	public void setActivatedActions(Vector argAction) 
	{
		activatedActions = argAction;
	}

	/*
	 * This fuction is responsble for returning the actions activated at that particular node.
	 */
	public Vector getActivatedActions() 
	{
		return activatedActions;
	}

	/*
	 * Removes the given Action from the activated Action vector.
	 */
	public void removeActivatedAction(ActionInf argAction) 
	{
		activatedActions.remove(argAction);
	}

	/*
	 * Sets the Action as executed when the Action is executed at that particular node 
	 */
	private void setExecutedAction(ActionInf argAction) 
	{

		if ( executedActions == null ) {

			executedActions = new Vector();
		}
		executedActions.addElement(argAction);
	}

	/*
	 * A Vector of Action that has been Executed at that particular node is sent.
	 */
	public void setExecutedActions(Vector argAction) 
	{
		executedActions = argAction;
	}

	/*
	 * This fuction is responsble for returning the actions executed at that particular node.
	 */
	public Vector getExecutedActions() 
	{
		return executedActions;
	}

	/*
	 * Removes the given Action from the executed Action vector.
	 */
	public void removeExecutedAction(ActionInf argAction) 
	{
		executedActions.remove(argAction);
	}

	/*
	 * Sets the Action as done when the Action is finished at that particular node
	 */
	private void setDoneAction(ActionInf argAction) 
	{

		if ( doneActions == null ) {

			doneActions = new Vector();
		}
		doneActions.addElement(argAction);
	}

	/*
	 * A Vector of Action that has been done at that particular node is sent
	 */
	public void setDoneActions(Vector argAction) 
	{
		doneActions = argAction;
	}

	/*
	 * This fuction is responsble for returning the actions completed at that particular node.
	 */
	public Vector getDoneActions() 
	{
		return doneActions;
	}

	/*
	 * Removes the given Action from the done Action vector.
	 */
	public void removeDoneAction(ActionInf argAction) 
	{
		doneActions.remove(argAction);
	}

	/*
	 * Gets the Text of the Label, or an empty string if there is no label
	 */
	public String getText() {

		if ( getLabel() != null ) {

			return getLabel().getText();
		}
		return "";
	}

	public void setText( String s ) {

		if( getLabel() != null ) {

			getLabel().setText( s );
		}
	}


	/*
	 * Adds the ID of a node that follows this node
	 */
	public void setNextID( int argID ) {

		if ( nextID == null ) {

			nextID = new Vector();
		}

		// remove if there to avoid duplicates
		nextID.remove( new Integer(argID));

		nextID.addElement( new Integer( argID));
	} 

	/*
	 * Returns the Vector of IDs of the nodes following this node.
	 */
	public Vector getNextID() {

		return nextID;
	} 

	/*
	 * Removes this ID from the ID vector.
	 */
	public void removeNextID( int argID ) {
		
		if ( nextID != null ) {

			nextID.remove( new Integer(argID));
		}
	}

	/*
	 * Returns boolean to signifiy that the Associated Node has another ID
	 */
	public boolean hasNext() {
		
		boolean flag = false;

		// The cursor only moves forward, so each next ID is handed out once per node. Call this
		// before next(), because Vector.elementAt throws once the index passes the end.
		if ( nextID != null && nextIndex < nextID.size()){
			flag = true;
		}
		return flag;
	}

	public Object next() {

		Object obj = nextID.elementAt(nextIndex);
		nextIndex++;
		return obj;
	}

	/**
	 * This mutates the shared Dimension in place, so the new size applies to all nodes of this
	 * type and to any caller holding the result of getStdSize.
	 */
	public static void setStdSize( int w, int h ) {

		myStdSize.width = w;

		myStdSize.height = h;

	}

	// required by the Interface TemplateComponent
	// used to get a copy of this node
	public TemplateComponent copyObject ( EBPACEdit env ){

		return (StrutsConfigNode)super.copyObject( env );
	} 

	public Element storeXML( Document myDoc ) {


		Element eval=myDoc.createElement("config");
		Element isDisabled = myDoc.createElement( "disabled" );
		Text text;
		// The disabled flag is read from a static field on ProcessTemplateView, so every node
		// stored at the same time writes the same value.
		if(ProcessTemplateView.isDisabled){

			text = myDoc.createTextNode("yes");
		}else{

			text = myDoc.createTextNode("no");
		}		
		isDisabled.appendChild( text );
		eval.appendChild( isDisabled );


		Element id = myDoc.createElement( "id" );
		// This writes -1 if no ID was ever assigned.
		Text idText = myDoc.createTextNode( myID + "" );
		id.appendChild( idText );
		eval.appendChild( id );

		Element bpmId = myDoc.createElement( "bpmnid" );
		Text bpmIDText = myDoc.createTextNode( getBpmnNodeId() + "" );
		bpmId.appendChild( bpmIDText );
		eval.appendChild( bpmId );

		Element nameElement = myDoc.createElement( "name" );
		Text nmText = myDoc.createTextNode( name );
		nameElement.appendChild( nmText );
		eval.appendChild( nameElement );

		Element note = myDoc.createElement( "notes" );
		Text notesText = myDoc.createTextNode( notes );
		note.appendChild( notesText );
		eval.appendChild( note );

		// Only the presence of the empty breakpoint element records the flag, and nothing is
		// written when it is off.
		if ( breakpoint ) {

			Element breakPointElement = myDoc.createElement( "breakpoint" );
			eval.appendChild( breakPointElement );
		}

		Element xLocation = myDoc.createElement( "x" );
		Text xText = myDoc.createTextNode( getLocation().x + "" );
		xLocation.appendChild( xText );
		eval.appendChild( xLocation );

		Element yLocation = myDoc.createElement( "y" );
		Text yText = myDoc.createTextNode( getLocation().y + "" );
		yLocation.appendChild( yText );
		eval.appendChild( yLocation );

		// The "nexts" element is always written, and it is left empty when there are no following
		// nodes.
		Element nexts = myDoc.createElement( "nexts" );
		eval.appendChild( nexts );

		if ( nextID != null ) {

			for ( int i = 0; i < nextID.size(); i++  ) {

				Element next = myDoc.createElement( "next" );
				Text nextText = myDoc.createTextNode( nextID.elementAt(i) + "" );
				next.appendChild( nextText );
				nexts.appendChild( next );
			}
		}

		Element arguments = myDoc.createElement( "arguments" );
		eval.appendChild( arguments );

		// There is exactly one argument element, holding the action name and the template name.
		Element argument = myDoc.createElement( "argument" );
		arguments.appendChild( argument );


		Element actionname = myDoc.createElement( "actionname" );
		Text actionnameText = myDoc.createTextNode( actionName );
		actionname.appendChild( actionnameText );
		argument.appendChild( actionname );

		Element nodeId = myDoc.createElement( "templatename" );
		Text nodeIdText = myDoc.createTextNode( templateName );
		nodeId.appendChild( nodeIdText );
		argument.appendChild( nodeId );

		Element frmargElement = myDoc.createElement( "formargument" );
		arguments.appendChild( frmargElement );

		// The form bean name is written here and again as "formname" inside each formproperty
		// element.
		Element frmname = myDoc.createElement( "formname");
		Text frmnameText = myDoc.createTextNode( formbeanname );
		frmname.appendChild( frmnameText );
		frmargElement.appendChild( frmname );

		Element formtype = myDoc.createElement( "formtype" );
		Text formtypeText = myDoc.createTextNode( formType );
		formtype.appendChild( formtypeText );
		frmargElement.appendChild( formtype );


		// Each forward row is a Vector holding the forward name at index 0 and the path at index
		// 1.
		if(forwardnamesmap != null) {

			for( int i=0; i < forwardnamesmap.size(); i++ ) {

				Vector inner = (Vector)forwardnamesmap.elementAt(i);
				Element argumentElement = myDoc.createElement( "forward" );
				arguments.appendChild( argumentElement );

				Element name = myDoc.createElement( "forwardname" );
				Text nameText = myDoc.createTextNode( (String)inner.elementAt(0) );
				name.appendChild( nameText );
				argumentElement.appendChild( name );

				Element type = myDoc.createElement( "forwardpath" );
				Text typeText = myDoc.createTextNode( (String)inner.elementAt(1) );
				type.appendChild( typeText );
				argumentElement.appendChild( type );
			}
		}

		// Each form-property row is a Vector of four strings: form name, property type, input
		// variable and mode, at indexes 0 to 3.
		if( formPropmap != null ) {

			for( int i = 0; i < formPropmap.size(); i++ ) {

				Vector inner = (Vector)formPropmap.elementAt(i);
				Element argumentElement = myDoc.createElement( "formproperty" );
				arguments.appendChild( argumentElement );

				Element name = myDoc.createElement( "formname" );
				Text nameText = myDoc.createTextNode( (String)inner.elementAt(0) );
				name.appendChild( nameText );
				argumentElement.appendChild( name );


				Element propertytype = myDoc.createElement( "propertytype" );
				Text propertytypeText = myDoc.createTextNode( (String)inner.elementAt(1) );
				propertytype.appendChild( propertytypeText );
				argumentElement.appendChild( propertytype );

				Element type = myDoc.createElement( "inputvariable" );
				Text typeText = myDoc.createTextNode( (String)inner.elementAt(2) );
				type.appendChild( typeText );
				argumentElement.appendChild( type );

				Element mode = myDoc.createElement( "mode" );
				Text modetypeText = myDoc.createTextNode( (String)inner.elementAt(3) );
				mode.appendChild( modetypeText );
				argumentElement.appendChild( mode );
			}
		}

		return eval;
	}

	public int getShape() {

		return shape;
	}

	public void setShape( int argShape ) {

		shape = argShape;
	}

	public void setTempDefID( String id ) {

		tempDefID = id;
	} 

  
    public String getTempDefID(){
		return tempDefID;
    }

    

    
    public Hashtable getTriggerProperty(){

		return null;
    }
    
	public String getLabelString(){
		
		return nodeString;
	}
	
	public int getNode(){
		
		return 26;
	}
	
	public void setException( ExceptionHandlerData data ){
		
		exception = data;
	}
    
    public ExceptionHandlerData getException(){
		
		return exception;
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

    public void setName( String argDes ) {

		name = argDes;
		// nodeString and the label text are kept in step with the name. The label is only updated
		// when one exists.
		nodeString = name;
		setText( name );
	}
    
    public String getName() {

		return name;
	}

	public void setNotes( String argNotes ) {

		notes = argNotes;
	}
    
    public String getNotes() {

		return notes;
	}


	public String getActionType() 
	{
		return actionType;
	}
	
	public void setActionType( String actiontype ) 
	{
		actionType = actiontype;
	}
	
	
	public String getFormName()
	{
		return formbeanname;
	}
	
	public void setFormName( String formname )
	{
		formbeanname = formname;
	}
	
	public String getFormType()
	{
		return formType;
	}
	
	public void setFormType( String formtype )
	{
		formType = formtype;
	}
	
	public String getActionName() 
	{
		return actionName;
	}
	
	public void setActionName( String actionname ) 
	{
		actionName = actionname;
	}
	

	public String gettemplateName() 
	{
		return templateName;
	}
	
	public void settemplateName( String templateNm ) 
	{
		templateName = templateNm;
	}
	
	public String getPropertyType() 
	{
		return propertyType;
	}
	
	public void setPropertyType( String proptype ) 
	{
		propertyType = proptype;
	}
	
	
	
	public String getStatus()
	{
		return status;
	}
	
	public void setStatus( String Status )
	{
		status = Status;
	}
	
	public Vector getforwardArgument() 
	{
		return forwardnamesmap;
	}
	
	public void setforwardArgument( Vector argArgument ) 
	{
		forwardnamesmap = argArgument;
	}

	public Vector getformPropArgument() 
	{
		return formPropmap;
	}
	
	public void setformPropArgument( Vector argArgument )
	{
		formPropmap = argArgument;
	}
	
	
    /**
	 * method getMode()Returns the mode.
	 * @return String
	 */
	public String getMode() 
	{
		return mode;
	}
	
	/**
	 * method setMode() Sets the mode.
	 * @param modeType The mode to set
	 */
	public void setMode(String modeType) 
	{
		mode = modeType;
	}
	
	public String getToolTipText() {
		
		return toolTip;
	} 
  
	public void setToolTipText( String text ) {
		
		toolTip = text;
	}
	
	public void createActionClass( Document doc , Hashtable tempDetails ){
	
		new CreateActionClass( doc , this , tempDetails );
	
	}
	
	public void storeConfigXML( Document doc , Hashtable tempDetail) {
	
		Element action = doc.createElement( "action" );
		
		NodeList node = doc.getElementsByTagName("action-mappings");
		
		NodeList formBeanElement = doc.getElementsByTagName("form-beans");
		
		// The document must already contain "action-mappings" and "form-beans" elements. Only the
		// first of each is used.
		Node actionElement = node.item(0);
		
		Node formElement = formBeanElement.item(0);
		
		Element createformbean = doc.createElement("form-bean");
		// The form-bean element is appended whether or not the bean is named. Its name and type
		// attributes are set only when both values are non-null.
		formElement.appendChild(createformbean);
		
		if(this.formbeanname != null && this.formType != null)
		{
				createformbean.setAttribute("name",this.formbeanname);
				createformbean.setAttribute("type",this.formType);
			
		}
		
		
		
		if(formPropmap != null) {

			for( int i = 0; i < formPropmap.size(); i++ ) {

				Vector inner = (Vector)formPropmap.elementAt(i);
				Element formprop = doc.createElement( "form-property" );
				// Each form-property is named after the row's input variable at index 2, the same
				// slot storeXML writes as "inputvariable". Its type is always java.lang.String.
				formprop.setAttribute("name",(String)inner.elementAt(2));
				formprop.setAttribute("type","java.lang.String");
				createformbean.appendChild(formprop);
			}
		}
		
		// The action element is appended even when it gets no attributes. Forwards are still added
		// to it below.
		actionElement.appendChild(action);
		
		// The path and type are set only when both the action name and the form bean name exist.
		// The path gets a leading slash, so "SaveOrder" becomes "/SaveOrder".
		if(this.actionName != null && this.formbeanname != null)
		{
			action.setAttribute("path","/"+ this.actionName);
			// The action class name is built from the template details: both "TemplateName" and
			// "TemplateDefName" must be present, and both are lowercased while the action name
			// keeps its case. For example, "Orders", "Entry" and "SaveOrder" give
			// "com.peldetia.afb.orders.entry.SaveOrder".
			action.setAttribute("type","com.peldetia.afb."+tempDetail.get("TemplateName").toString().toLowerCase()+"."+tempDetail.get("TemplateDefName").toString().toLowerCase()+"."+this.actionName);
			action.setAttribute("name",this.formbeanname);
		}
     	
     	if(this.forwardnamesmap != null) {
			for( int i=0; i < this.forwardnamesmap.size(); i++ ) {
				Vector inner = (Vector)this.forwardnamesmap.elementAt(i);
				 Element forward = doc.createElement( "forward" );
				 forward.setAttribute("name",(String)inner.elementAt(0));
				 // The stored forward path has no leading slash, and one is added here. A row
				 // ["success", "done.jsp"] gives name "success" and path "/done.jsp".
				 forward.setAttribute("path","/"+inner.elementAt(1));
				 action.appendChild(forward);
			}
		}
		
		
		
	}
	
	public HashMap getAttachedEvent(){
		
		if( attachedevent == null ){
			
			// The new map is stored before it is returned, so changes made by the caller persist
			// and the result is never null.
			return attachedevent = new HashMap();
		}
		return attachedevent;
	}
	
	public void setAttachedEvent( HashMap hash ){
		
		attachedevent = hash;
	}
	
	
	public void setAttachedEventDetails( Vector det ){
		
		AttachedEventDetails = det;
	}
	
	public Vector getAttachedEventDetails(){
		
		if( AttachedEventDetails == null ){
		
			// The new Vector is stored on first access, so this never returns null.
			return AttachedEventDetails = new Vector();
		}
		return AttachedEventDetails;
	}
	
	public void setVariableList( Vector list ){
		
		variableList = list;
	}
	
	// prefixes the name with "$" when it is a known variable
	private String isVariable( String var){
		
		// With no variable list, the name is returned unchanged.
		if( variableList == null ){
			
			return var;
		}
		for( int i = 0 ; i < variableList.size(); i++ ){
			
			// Matching is exact and case-sensitive against each entry's toString(). The first
			// match gets the prefix, so "amount" becomes "$amount" when the list holds "amount".
			if( var.equals( variableList.get( i ).toString())){
				
				var = "$".concat( var );
				return var;
			}
		}
		return var;
	}
}
