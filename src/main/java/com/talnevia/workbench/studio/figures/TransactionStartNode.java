/*
 * Diagram node for the start of a database transaction. It holds the name, notes, data source, DS
 * property, breakpoint flag, exception handler and outgoing links that the editor dialog and the
 * XML export use. initialize passes the standard size, image and name to TemplateNode and records
 * the ID; until it runs, getID returns -1. Outgoing link IDs live in nextID, which setNextID keeps
 * to a single entry and which hasNext/next walk with a forward-only cursor. storeXML writes all of
 * this state as one DBTransactionBegin element.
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

public class TransactionStartNode extends TemplateNode implements NodeInf{
	private int 								myID = -1;
	/**
	 * Cursor for next(); nothing in this class moves it back, so each link is returned at most
	 * once per node.
	 */
	private int 								nextIndex;
	private int 								shape;
	private String 								name = "Transaction Begin";
	private String 								notes;
	private String 								toolTip = "Transaction Begin Node";
	private String 								nodeString = "Transaction Begin";
	private Vector 								nextID;
	private Point 								location;
	private Point 								myStdPoint = new Point();
	/**
	 * Shared by getImage and initialize; setStdSize changes this same object in place instead of
	 * replacing it.
	 */
	private Dimension 							myStdSize = new Dimension(50, 50);
	private String 								tempDefID = "";
	private ExceptionHandlerData				exception = new ExceptionHandlerData();
	private boolean 							breakpoint;
	private String 								dataSource;
	private String 								dsproperty;
	
	public String getDataSource() {
		return dataSource;
	}
	public void setDataSource(String dataSource) {
		this.dataSource = dataSource;
	}

	/**
	 * setSize uses the current standard size, so a setStdSize call must come before this for a new
	 * size to take effect here.
	 */
	public void initialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true, true, false, false, id, this, dragMode);
		myID = id;
		setSize(getStdSize());
		layoutChildren();	
	}

	public int getID() {
		return myID;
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

	public void Builderinitialize(int id, boolean dragMode){
	}

	 public int getNode(){
		return 20;
	}

	/**
	 * Keeps name, nodeString and the visible label text in step; the label update is skipped when
	 * the node has no label yet.
	 */
	public void setName(String argName) {
		name = argName;
		nodeString  = name;
		setText(name);
	}

	public String getName() {
		return name;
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

	public ExceptionHandlerData getException() 
	{
		return exception;
	}

	private Dimension getStdSize() {
		return myStdSize;
	}

	public void setStdSize(int w, int h) {
		myStdSize.width = w;
		myStdSize.height = h;
	}

	public void removeNextID(int argID) {
		if (nextID != null) {
			// Boxing to Integer selects Vector.remove(Object), so the entry equal to this ID is
			// removed instead of the element at that index; only the first match goes.
			nextID.remove(new Integer(argID));
		}
	}

	/**
	 * Creates the Vector on first use, then clears it, so the call leaves exactly one link, the
	 * given ID.
	 */
	public void setNextID(int argID) {
		if (nextID == null) {
			nextID = new Vector();
		}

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

		if (nextID != null)
		{
			if(nextIndex < nextID.size())
			{
				flag = true;
			}
		}
		return flag;
	}
	
	/**
	 * Returns the next link ID as an Integer and advances the cursor, or returns null when there
	 * are no links or the cursor is past the end.
	 */
	public Object next()
	{
		return (!hasNext() ? null : ((nextID.elementAt(nextIndex++))));
	}
	
	public void setCoOrdinates(Point p) {
		location = p;		
	}

	public Point getCoOrdinates() {
		return location;
	}
	
	public Point getLocation(Point p) {
		 return super.getLocation(p);
	}
	
	public void setTopLeft() {
		super.setTopLeft(location);
	}

	public String getToolTipText() {
		return toolTip;
	}

	public void setToolTipText(String text) {
		this.toolTip = text;
	}

	public void setText(String s) {
		if (getLabel() != null) {
			getLabel().setText(s);
		}
	}

	public String getText() {
		if(getLabel() != null) {
			return getLabel().getText();
		}
		else {
			return("");
		}
	}

	private EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		image.loadNodeImage("./images/transaction_start.gif");
		return (image);
	}

	public String getLabelString() {
		return "Transaction Begin";
	}

 	public Vector getAction(int i){
		return null;
	}

	public void setAction(ActionInf actionInf, int flag){ 

	}

	public void setShape (int shape){
		this.shape = shape;
	}
	
	public void setTempDefID(String ID) {
		tempDefID = ID;
	}

	public String getTempDefID() {
		return tempDefID;
	}

	public Hashtable getTriggerProperty(){
		return null;
	}
 	public void setDSProperty(String dsproperty) {
		this.dsproperty = dsproperty;
	}
	public String getDSProperty() {
		return dsproperty;
	}

 	
	/**
	 * Children are written in this order: id, bpmnid, name, notes, x, y, an empty breakpoint
	 * marker only when one is set, nexts, dataSource, datasoureproperty and handler. For example,
	 * myID 7 with one link to 12 gives <id>7</id> first and <nexts><next>12</next></nexts> later.
	 */
	public Element storeXML(Document document) {
		Element transactionBeginNode = document.createElement("DBTransactionBegin");

		Element id = document.createElement("id");
		Text idText = document.createTextNode(""+myID);
		id.appendChild(idText);
		transactionBeginNode.appendChild(id);

		//bpms id
		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode(""+getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		transactionBeginNode.appendChild(bpmId);

		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(name);
		nameElement.appendChild(nameText);
		transactionBeginNode.appendChild(nameElement);

		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		note.appendChild(notesText);
		transactionBeginNode.appendChild(note);

		Element xLocation = document.createElement("x");
		Text xText = document.createTextNode(""+getLocation().x);
		xLocation.appendChild(xText);
		transactionBeginNode.appendChild(xLocation);

		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode(""+getLocation().y);
		yLocation.appendChild(yText);
		transactionBeginNode.appendChild(yLocation);

		// The marker carries no text; its presence alone records the breakpoint.
		if(breakpoint) {
			Element breakPointElement = document.createElement("breakpoint");
			transactionBeginNode.appendChild(breakPointElement);
		}

		//nexts
		Element nexts = document.createElement("nexts");
		// nexts is always appended, so a node with no links still produces an empty nexts element.
		transactionBeginNode.appendChild(nexts);
		if(nextID != null) {
			for(int i = 0;i < nextID.size();i++) {
				Element next = document.createElement("next");
				Text nextText = document.createTextNode(""+nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}
		
		Element dataSource = document.createElement("dataSource");
		transactionBeginNode.appendChild(dataSource);

		Text dataSourceText = document.createTextNode(getDataSource());
		dataSource.appendChild(dataSourceText);
		
		Element datasourceproperty = document.createElement("datasoureproperty");
		transactionBeginNode.appendChild(datasourceproperty);

		Text datasourcetext = document.createTextNode(getDSProperty());
		datasourceproperty.appendChild(datasourcetext);
		
		// handler
		Element handlerElement = document.createElement("handler");
		transactionBeginNode.appendChild(handlerElement);
		// From here on, name refers to this local element and hides the field; the field's value
		// was already written above.
		Element name = document.createElement("name");
		Text nameValue = document.createTextNode(exception.getHandlerName());
		name.appendChild(nameValue);
		handlerElement.appendChild(name);
		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode(exception.getCategoryString());
		category.appendChild(categoryValue);
		handlerElement.appendChild(category);

		return transactionBeginNode;
	}
}
