/*
 * Represents a transaction-end step on the process canvas and keeps its settings. These are the
 * name, notes, a transaction option code, the names of an error-flag and an error-message
 * variable, a breakpoint flag, the following node and an exception handler. initialize hands the
 * standard size and the node's image to TemplateNode, and setName keeps the visible label in step
 * with the name. TransactionEndDialog reads and writes the settings through the getters and
 * setters, and storeXML serialises them into a DBTransactionEnd element. hasNext and next walk the
 * next-node list with a cursor kept in the node.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.standard.EBPACImage;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

/**
 * TransactionEnd Node for the Process Studio
 */
public class TransactionEndNode extends TemplateNode implements NodeInf {

	/*
	* Unique identification number of the node
	*/
	private int myID = -1;
	/**
	 * Cursor shared by hasNext and next; next is the only method that moves it, and only forward.
	 */
	private int nextIndex;
	private int shape;

	/*
	* Name of the node
	*/
	private String name ="Transaction End";

	/*
	* Contains notes about the node
	*/
	private String notes;
	
	/**
	 * 0 means commit and 1 means rollback, following the mapping TransactionEndDialog uses.
	 */
	private int transactionOption;
	private String errorMessageVariable;
	private String errorFlagVariable;

	public int getTransactionOption() {
		return transactionOption;
	}

	public void setTransactionOption(int transactionOption) {
		this.transactionOption = transactionOption;
	}

	public String getErrorMessageVariable() {
		return errorMessageVariable;
	}

	public void setErrorMessageVariable(String errorStringVariable) {
		this.errorMessageVariable = errorStringVariable;
	}

	public String getErrorFlagVariable() {
		return errorFlagVariable;
	}

	public void setErrorFlagVariable(String errorFlagVariable) {
		this.errorFlagVariable = errorFlagVariable;
	}

	/*
	* Holds the Handler
	*/
	private ExceptionHandlerData exception = new ExceptionHandlerData();

	private boolean breakpoint;
	/*
	* Holds the tooltip text for the node
	*/
	private String toolTip = "Transaction End Node";
	private String nodeString = "Transaction End";

	/* Holds the ID of the next node
	* Transaction End node should have only one next id
	*/
	private Vector nextID;

	/*
	* Holds the X and Y coordinates of the node
	*/
	private Point location ;

	/* Holds the default location of the Transaction End 
	* Node on the drawing area
	*/
	private Point myStdPoint = new Point();

	/*
	* Holds the default size of the Transaction End Node
	*/
	private Dimension myStdSize = new Dimension(50,50);

	/**
	 * TransactionEndDialog passes this to ProcessDrawing to find the variables offered for this
	 * node.
	 */
	private String tempDefID="";

	/**
	 * The same id is handed to the superclass and kept as this node's own ID, which getID and
	 * storeXML report.
	 */
	public void initialize(int id, boolean dragMode) {
		// Default Initialization
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(),
			true,true, false,false,id, this, dragMode);

		// set the unique id for the node
		myID = id;

		// set the size and initailization for the images
		setSize(getStdSize());
		layoutChildren();
	}

	/*
	* Returns the node's id i.e. unique identifier
	*/
	public int getID() {
		return myID;
	}

	/*
	* Sets the break point for the node
	*/
	public void addBreakPoint(){
		breakpoint =true;
	}

	/*
	* Removes the break point for the node
	*/
	public void removeBreakPoint(){
		breakpoint = false;
	}

	/*
	* Returns whether the node has a breakPoint
	*/
	public boolean getBreakPoint(){
		return breakpoint;
	}

	public void Builderinitialize(int id,boolean window){}
	// returns the node type
	public int getNode()
	{
		return 20;
	}

	/**
	* Sets the name of the node
	*/
	public void setName(String argName){
		// name, nodeString and the label text are all set from the one argument, so they match
		// after each call.
		name =argName;

		nodeString = name;

		//This is for displaying the name in the process node
		setText(name);
	}

	public String getName(){
		return name;
	}

	public void setNotes(String argNotes){
		notes = argNotes;
	}

	public String getNotes() {
		return notes;
	}

	public void setException(ExceptionHandlerData argException){
		exception =argException;
	}
	public ExceptionHandlerData getException(){
		return exception;
	}
	private Dimension getStdSize() {
		return myStdSize;
	}

	public void setStdSize(int argWidth, int argHeight) {
		myStdSize.width = argWidth;
		myStdSize.height = argHeight;
	}

	public void removeNextID(int argID){
		if(nextID != null){
			// Removes the first entry equal in value to argID, compared through Integer.equals;
			// nothing happens if no next ID was ever set.
			nextID.remove(new Integer(argID));
		}
	}
	/**
	 * Clears before adding, so the list never holds more than one ID; for example, setNextID(4)
	 * then setNextID(9) leaves [9].
	 */
	public void setNextID(int argID){
		if(nextID == null){
			nextID = new Vector();
		}
		nextID.removeAllElements();
		nextID.addElement(new Integer(argID));
	}
	public Vector getNextID(){
		return nextID;
	}

	public boolean hasNext()
	{
		boolean flag = false;
		// False until setNextID is first called, because the list is still null.
		if(nextID != null && nextIndex < nextID.size()){
			flag = true;
		}
		return flag;
	}
	public Object next() {
		// With nextID [9] and the cursor at 0, the first call returns 9 and moves the cursor to 1,
		// and later calls return null.
		return (!hasNext()) ? null : nextID.elementAt(nextIndex++);
	}


	public void setCoOrdinates(Point p) {
		location = p;
	}

	public Point getCoOrdinates() {
		return location;
	}

	public Point getLocation(Point p){
		return super.getLocation(p);
	}

	public void setTopLeft(){
		super.setTopLeft(location);
	}
	public String getToolTipText() {
		return toolTip;
	}

	public void setToolTipText(String text)
	{
		toolTip = text;
	}

	/**
	 * Does nothing while the superclass has no label, so setName before initialize changes only
	 * the fields.
	 */
	public void setText(String s) {
		if(getLabel() != null){
			getLabel().setText(s);
		}
	}

	/**
	 * Gives "" instead of null when no label exists.
	 */
	public String getText() {
		if(getLabel() != null){
			return getLabel().getText();
		} else {
			return "";
		}
	}

	private EBPACImage getImage(){
		EBPACImage image = new EBPACImage(myStdPoint,getStdSize());
		image.loadNodeImage("./images/transaction_end.gif");
		return image;
	}

	public String getLabelString(){
		return "Transaction End"	;
	}
	public Vector getAction(int argShape) {
		return null;
	}

	public void setAction(ActionInf argAction,int argShape){
	}
	public void setShape(int argShape){
		shape = argShape;
	}
	public void setTempDefID(String id){
		this.tempDefID=id;
	}
	public String getTempDefID(){
		return tempDefID;
	}
	public Hashtable getTriggerProperty(){
		return null;
	}

	/*
	* Writes the contents of the object to the xml file
	*/
	public Element storeXML(Document document){
		// The children are written in a fixed order: id, bpmnid, name, notes, x, y,
		// transactionOption, errorFlagVariable, errorMessageVariable, an optional empty
		// breakpoint, nexts and handler.
		Element transactionEndNode = document.createElement("DBTransactionEnd");

		Element id = document.createElement("id");
		Text idText = document.createTextNode(""+myID);
		id.appendChild(idText);
		transactionEndNode.appendChild(id);

		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode(""+getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		transactionEndNode.appendChild(bpmId);

		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(name);
		nameElement.appendChild(nameText);
		transactionEndNode.appendChild(nameElement);

		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		note.appendChild(notesText);
		transactionEndNode.appendChild(note);

		Element xLocation = document.createElement("x");
		// Coordinates come from the figure's current position via getLocation(), not from the
		// location field set by setCoOrdinates.
		Text xText = document.createTextNode(""+getLocation().x);
		xLocation.appendChild(xText);
		transactionEndNode.appendChild(xLocation);

		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode(""+getLocation().y);
		yLocation.appendChild(yText);
		transactionEndNode.appendChild(yLocation);
		
		Element transactionOptionElement = 
			document.createElement("transactionOption");
		Text transactionOptionText = document
				.createTextNode(String.valueOf(transactionOption));
		transactionOptionElement.appendChild(transactionOptionText);
		transactionEndNode.appendChild(transactionOptionElement);
		Text errorFlagVariableText=null;
		Element errorFlag  = 
			document.createElement("errorFlagVariable");
		// A value with no $ gets one in front, so "errFlag" becomes "$errFlag". A value that
		// already contains $ anywhere is written unchanged, and null gives empty text.
		if(errorFlagVariable!=null){
			 if(errorFlagVariable.indexOf("$")==-1)
			 	errorFlagVariableText = document
				.createTextNode('$'+errorFlagVariable);
			 else
			  errorFlagVariableText = document
				.createTextNode(errorFlagVariable);
			
		}
			else
			  errorFlagVariableText = document.createTextNode("");
		errorFlag.appendChild(errorFlagVariableText);
		transactionEndNode.appendChild(errorFlag);
		Text errorMessageVariableText=null;

		Element errorMessage  = 
			document.createElement("errorMessageVariable");

		if(errorMessageVariable!=null){
			 if(errorMessageVariable.indexOf("$")==-1)
			 	errorMessageVariableText = document
				.createTextNode('$'+errorMessageVariable);
			 else
			  errorMessageVariableText = document
				.createTextNode(errorMessageVariable);
			    
		 }
			else
			  errorMessageVariableText = document.createTextNode("");
		errorMessage.appendChild(errorMessageVariableText);
		transactionEndNode.appendChild(errorMessage);
		
		// An empty breakpoint element appears only while the breakpoint is set, and its absence
		// means none.
		if(breakpoint){
			Element breakPointElement = document.
						  createElement("breakpoint");
			transactionEndNode.appendChild(breakPointElement);
		}
		// nexts is always written, even empty when no next ID was ever set.
		Element nexts = document.createElement("nexts");
		transactionEndNode.appendChild(nexts);
		if(nextID != null) {
			for(int i=0;i<nextID.size();i++){
				Element next = document.createElement("next");
				Text nextText = document.createTextNode(""+nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}

		// handler
		Element handlerElement = document.createElement("handler");
		// handler holds the exception handler's name and category string. exception starts as a
		// new ExceptionHandlerData, so it is non-null unless setException was given null.
		transactionEndNode.appendChild(handlerElement);

		// name
		Element name = document.createElement("name");
		Text nameValue = document.createTextNode(exception.
							 getHandlerName());
		name.appendChild(nameValue);
		handlerElement.appendChild(name);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode(exception.
							 getCategoryString());
		category.appendChild(categoryValue);
		handlerElement.appendChild(category);	
		
		return transactionEndNode;
	}
	
}
