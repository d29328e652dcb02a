/*
 * A fixed-size image node that marks a jump to a loop: its single outgoing link (nextID) holds one
 * loop ID, picked by BreakDialog from idList. initialize draws it at the shared static point and
 * size with an image chosen by shape and the name as its label. hasNext and next walk nextID with
 * a cursor. storeXML writes the ID, BPMN id, name, notes, breakpoint flag, position, next IDs and
 * the exception handler's commit and rollback actions into a "breakloop" element.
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

public class BreakNode extends TemplateNode implements NodeInf {

	/**
	 * Stays -1 until initialize or setID assigns an ID.
	 */
	private int myID = -1;
	/**
	 * Cursor for hasNext/next; it only moves forward.
	 */
	private int nextIndex;
	private int shape;
	private String name ="Break";
	private String notes;
	private String toolTip = "Break Node";
	private String nodeString = "Break";
	private Vector idList = new Vector();
	private Vector nextID;

	private Point location;
	/**
	 * Static, so every BreakNode shares this origin and the size below.
	 */
	public static Point myStdPoint = new Point();
	private static Dimension myStdSize = new Dimension(50, 50);

	private ExceptionHandlerData exception = new ExceptionHandlerData();
	private boolean breakpoint;

	public void initialize(int id, boolean dragMode) {

		// getImage runs here, so setShape must be called before initialize for the shape to change
		// the picture.
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true,
				false, false, false, id, this, dragMode);

		this.myID = id;
		setSize(getStdSize());
		layoutChildren();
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

	public void Builderinitialize(int id, boolean dragMode) {

	}

	public int getID() {
		return myID;
	}

	public void setID(int argId) {
		myID = argId;
	}

	/**
	 * Keeps name, nodeString and the visible label in step; the label is only changed if it
	 * already exists.
	 */
	public void setName(String argName) {
		name = argName;
		nodeString = name;
		setText(name);
	}

	public String getName() {
		return name;
	}

	public int getNode() {
		return 3;
	}

	public void setNotes(String argNotes) {
		notes = argNotes;
	}

	public String getNotes() {
		return notes;
	}

	public void setIDList(Vector arg) {
		idList = arg;
	}

	public Vector getIDList() {
		return idList;
	}

	public static Dimension getStdSize() {
		return myStdSize;
	}

	/**
	 * Mutates the shared static Dimension, resizing the standard size of every BreakNode and of
	 * any reference obtained from getStdSize.
	 */
	public void setStdSize(int w, int h) {
		myStdSize.width = w;
		myStdSize.height = h;
	}

	public void removeNextID(int argID) {
		if(nextID != null)
		{
			// Passing a boxed Integer selects Vector.remove(Object), which removes by value. A
			// plain int would select remove(int) and remove by index instead.
			nextID.remove(new Integer(argID));
		}
	}
	
	public void setException(ExceptionHandlerData data) {
		exception = data;
	}

	public ExceptionHandlerData getException() {
		return exception;
	}
	
	/**
	 * Replaces any previous targets with a one-element vector, so a break has at most one next ID.
	 */
	public void setNextID(int argID) {
		nextID = new Vector();
		nextID.addElement(new Integer(argID));
	}

	public Vector getNextID() {
		return nextID;
	}

	public boolean hasNext() {
		boolean flag = false;
		if (nextID != null) {
			if (nextIndex < nextID.size()) {
				flag = true;
			}
		}
		return flag;
	}

	/**
	 * Example: after setNextID(7) on a fresh node, next() returns 7, then hasNext() is false and
	 * next() returns null.
	 */
	public Object next() {

		return !hasNext() ? null : nextID.elementAt(nextIndex++);

	}

	public void setCoOrdinates(Point point) {
		this.location = point;
	}

	public Point getCoOrdinates() {
		return location;
	}

	@Override
	public Point getLocation(Point point) {

		return super.getLocation(point);
	}

	public void setTopLeft() {
		super.setTopLeft(location);
	}

	@Override
	public String getToolTipText() {
		return toolTip;
	}

	@Override
	public void setToolTipText(String text) {
		this.toolTip = text;
	}
	
	public String getText() {
		if (getLabel() != null) {
			return getLabel().getText();
		} else {
			return "";
		}
	}

	@Override
	public void setText(String text) {
		if (getLabel() != null) {
			getLabel().setText(text);
		}
	}

	/**
	 * Shapes 0, 2, 3 and 5 load a picture, and 2 and 5 load the same file. Any other shape returns
	 * the image with nothing loaded. shape is 0 unless setShape changed it.
	 */
	public EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
		case 0:
			image.loadNodeImage("./images/break_loop_B.gif");
			break;
		case 2:
			image.loadNodeImage("./images/instances/break_loop_B_blue.gif");
			break;
		case 3:
			image.loadNodeImage("./images/instances/break_loop_B_grey.gif");
			break;
		case 5:
			image.loadNodeImage("./images/instances/break_loop_B_blue.gif");
			break;
		}
		return image;
	}

	public String getLabelString() {
		return "Break";
	}

	public Vector getAction(int flag) {

		return null;

	}

	public void setAction(ActionInf actionInf, int flag) {
	}

	public void setShape(int shape) {
		this.shape = shape;
	}

	public void setTempDefID(String ID) {

	}

	public String getTempDefID() {
		return null;
	}

	public Hashtable getTriggerProperty() {
		return null;
	}

	/**
	 * Children of breakloop appear in this order: id, bpmnid, name, notes, an empty breakpoint
	 * element only when the breakpoint is set, x, y, nexts with one next per ID, then handler.
	 */
	public Element storeXML(Document doc) {

		Element breakNode = doc.createElement("breakloop");
		
		Element id = doc.createElement("id");
		Text idText = doc.createTextNode(""+myID);
		id.appendChild(idText);
		breakNode.appendChild(id);
		
		
		Element bpmId = doc.createElement("bpmnid");
		Text bpmIDText = doc.createTextNode(""+getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		breakNode.appendChild(bpmId);
	
		Element nameElement = doc.createElement("name");
		Text nameText = doc.createTextNode(name);
		nameElement.appendChild(nameText);
		breakNode.appendChild(nameElement);
		
		Element note = doc.createElement("notes");
		Text notesText = doc.createTextNode(notes);
		note.appendChild(notesText);
		breakNode.appendChild(note);
		
		if(breakpoint){
			Element breakPointElement = doc.createElement("breakpoint");
			breakNode.appendChild(breakPointElement);
		}
		
		Element xLocation = doc.createElement("x");
		// Position comes from the component's current location, not from the location field set by
		// setCoOrdinates.
		Text xText = doc.createTextNode(""+getLocation().x);
		xLocation.appendChild(xText);
		breakNode.appendChild(xLocation);
		
		Element yLocation = doc.createElement("y");
		Text yText = doc.createTextNode(""+getLocation().y);
		yLocation.appendChild(yText);
		breakNode.appendChild(yLocation);
		
		
		Element nexts = doc.createElement("nexts");
		breakNode.appendChild(nexts);
		
		if(nextID!=null){
			for(int i=0;i<nextID.size(); i++){
				Element next = doc.createElement("next");
				Text nextText = doc.createTextNode(""+nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
				
			}
		}
		
		Element element = doc.createElement("handler");
		breakNode.appendChild(element);
		
		// This local name shadows the field from here on; the node name was already written above
		// using the field.
		Element name = doc.createElement("name");
		Text nameValue = doc.createTextNode(exception.getHandlerName());
		name.appendChild(nameValue);
		element.appendChild(name);
		
		Element category = doc.createElement("category");
		Text categoryValue = doc.createTextNode(exception.getCategoryString());
		category.appendChild(categoryValue);
		element.appendChild(category);
		
		// commitactions and rollbackactions share one layout: an actions element holding each
		// ActionInf's own XML, followed by an actiontype element.
		Element commitActions = doc.createElement("commitactions");
		element.appendChild(commitActions);
		
		Element action = doc.createElement("actions");
		commitActions.appendChild(action);
		ActionInf actionElement;
		
		Vector actions = exception.getCommitActions();
		if (actions!= null){
			for (int i =0; i< actions.size() ; i++) {
				actionElement = (ActionInf)actions.elementAt(i);
				action.appendChild(actionElement.storeXML(doc));
			}
		}
		Element actionType = doc.createElement("actiontype");
		Text actionTypeValue = doc.createTextNode(exception.getCommitActionType());
		actionType.appendChild(actionTypeValue);
		commitActions.appendChild(actionType);
		
		
		Element rollbackActions = doc.createElement("rollbackactions");
		element.appendChild(rollbackActions);
		
		Element action1 = doc.createElement("actions");
		rollbackActions.appendChild(action1);
		ActionInf actionElement1;
		
		Vector actions1 = exception.getRollbackActions();
		if (actions1!= null){
			for (int i =0; i< actions1.size() ; i++) {
				actionElement1 = (ActionInf)actions1.elementAt(i);
				action1.appendChild(actionElement1.storeXML(doc));
			}
		}
		
		Element actionType1 = doc.createElement("actiontype");
		Text actionTypeValue1 = doc.createTextNode(exception.getRollbackActionType());
		actionType1.appendChild(actionTypeValue1);
		rollbackActions.appendChild(actionType1);
		
		return breakNode;
	}

}
