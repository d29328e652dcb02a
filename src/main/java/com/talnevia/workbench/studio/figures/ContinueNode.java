/*
 * Represents a continue step in a process diagram. It holds an id, name, notes, the candidate ID
 * list offered by ContinueDialog, the IDs of following nodes, a breakpoint flag and exception
 * handler data. initialize registers the node with TemplateNode using an image chosen by shape.
 * hasNext and next walk nextID through a cursor, and storeXML writes every field into a
 * continueloop element. The standard size is static, so all instances share it.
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

public class ContinueNode extends TemplateNode implements NodeInf {
	/**
	 * Stays -1 until initialize or setID assigns an id.
	 */
	private int myID = -1;
	/**
	 * Cursor for hasNext and next; only next advances it, and setNextID does not reset it.
	 */
	private int nextIndex;
	/**
	 * Selects the image file in getImage; it defaults to 0.
	 */
	private int shape;

	private String name = "Continue";
	private String notes;
	private String toolTip = "Continue Node";
	private String nodeString = "Continue";
	private Vector idList = new Vector();
	/**
	 * Null until setNextID runs, which leaves exactly one element in it.
	 */
	private Vector nextID;
	private Point location;
	/**
	 * Public and static, so every node's image and initialize call share this same origin point.
	 */
	public static Point myStdPoint = new Point();
	/**
	 * setStdSize on any node resizes this shared object, which affects every node. getStdSize
	 * returns the same object, so callers who change it have the same effect.
	 */
	private static Dimension myStdSize = new Dimension(50, 50);

	private ExceptionHandlerData exception = new ExceptionHandlerData();
	private boolean breakpoint;

	public void initialize(int id, boolean dragMode) {
		// getImage runs here, so setShape must be called before initialize to affect the picture.
		super.initialize(myStdPoint, getStdSize(), getImage(),
				getName(), true, false, false, false, id, this, dragMode);
		this.myID = id;
		setSize(getStdSize());
		layoutChildren();
	}

	public void Builderinitialize(int id, boolean dragMode) {
	}

	public int getID() {
		return myID;
	}

	public void setID(int myID) {
		this.myID = myID;
	}

	public int getNode() {
		// Always returns 6, whatever the node's state.
		return 6;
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

	public void setName(String argName) {
		this.name = argName;
		// The label text changes only if a label exists; name and nodeString are updated either
		// way.
		this.nodeString = name;
		setText(this.name);
	}

	public String getName() {
		return this.name;
	}

	public void setNotes(String argNotes) {
		this.notes = argNotes;
	}

	public String getNotes() {
		return this.notes;
	}

	public void setException(ExceptionHandlerData data) {
		this.exception = data;
	}

	public ExceptionHandlerData getException() {
		return this.exception;
	}

	public void setIDList(Vector arg) {
		this.idList = arg;
	}

	public Vector getIDList() {
		return this.idList;
	}

	public static Dimension getStdSize() {
		return myStdSize;
	}

	public void setStdSize(int w, int h) {
		ContinueNode.myStdSize.width = w;
		ContinueNode.myStdSize.height = h;
	}

	/**
	 * Removes by value, because an Integer is passed to remove(Object) rather than an int index;
	 * only the first equal entry goes. Example: [4] with argID 4 becomes [].
	 */
	public void removeNextID(int argID) {
		if (this.nextID != null)
			this.nextID.remove(new Integer(argID));
	}

	/**
	 * Replaces the contents rather than appending. Example: [3] with argID 9 becomes [9].
	 */
	public void setNextID(int argID) {
		if (this.nextID == null)
			this.nextID = new Vector();
		this.nextID.removeAllElements();
		this.nextID.addElement(new Integer(argID));
	}

	public Vector getNextID() {
		return this.nextID;
	}

	/**
	 * True while the cursor is below the size. Example: size 1 with nextIndex 0 gives true; after
	 * one next() the cursor is 1 and this gives false.
	 */
	public boolean hasNext() {
		boolean flag = false;
		if (this.nextID == null)
			flag = false;
		else if (nextIndex < this.nextID.size()) {
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns null once exhausted, and never moves the cursor past the size.
	 */
	public Object next() {
		Object obj = null;
		if (!hasNext()) {
			obj = null;
		} else {
			obj = this.nextID.elementAt(nextIndex++);
		}

		return obj;
	}

	public void setCoOrdinates(Point p) {
		this.location = p;
	}

	public Point getCoOrdinates() {
		return location;
	}

	public Point getLocation(Point p) {
		return (super.getLocation(p));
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

	/**
	 * Gives an empty string when there is no label.
	 */
	public String getText() {
		if (getLabel() != null)
			return this.getLabel().getText();
		return "";
	}

	public void setText(String s) {
		if (getLabel() != null)
			this.getLabel().setText(s);
	}

	public EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		// Shapes 2 and 5 load the same blue image; any value other than 0, 2, 3 or 5 loads no
		// image.
		switch (shape) {
		case 0:
			image.loadNodeImage("./images/continue_loop_B.gif");
			break;
		case 2:
			image.loadNodeImage("./images/instances/continue_loop_B_blue.gif");
			break;
		case 3:
			image.loadNodeImage("./images/instances/continue_loop_B_grey.gif");
			break;
		case 5:
			image.loadNodeImage("./images/instances/continue_loop_B_blue.gif");
			break;
		}
		return image;
	}

	public String getLabelString() {
		return "Continue";
	}

	public Vector getAction(int i) {
		return null;
	}

	public void setAction(ActionInf actionInf, int flag) {
	}

	public void setShape(int i) {
		shape = i;
	}

	public void setTempDefID(String str) {
	}

	public String getTempDefID() {
		return null;
	}

	public Hashtable getTriggerProperty() {
		return null;
	}

	/**
	 * Child order: id, bpmnid, name, notes, an optional breakpoint, x, y, nexts, then handler.
	 */
	public Element storeXML(Document document) {

		Element continueNode = document.createElement("continueloop");

		Element id = document.createElement("id");
		Text idText = document.createTextNode("" + this.myID);
		id.appendChild(idText);
		continueNode.appendChild(id);
		
		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode("" + this.getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		continueNode.appendChild(bpmId);

		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(this.name);
		nameElement.appendChild(nameText);
		continueNode.appendChild(nameElement);

		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(this.notes);
		note.appendChild(notesText);
		continueNode.appendChild(note);

		// The breakpoint is written as an empty element only when it is set, so its absence means
		// false.
		if (this.breakpoint) {
			Element breakPointElement = document.createElement("breakpoint");
			continueNode.appendChild(breakPointElement);
		}

		Element xLocation = document.createElement("x");
		// Uses the inherited getLocation(), the node's current position, not the location field
		// set by setCoOrdinates.
		Text xText = document.createTextNode("" + this.getLocation().x);
		xLocation.appendChild(xText);
		continueNode.appendChild(xLocation);

		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode("" + this.getLocation().y);
		yLocation.appendChild(yText);
		continueNode.appendChild(yLocation);

		// The nexts element is always written, left empty when nextID is null or empty.
		Element nexts = document.createElement("nexts");
		continueNode.appendChild(nexts);
		if (this.nextID != null) {
			for (int i = 0; i < this.nextID.size(); i++) {
				Element next = document.createElement("next");
				Text nextText = document.createTextNode(""
						+ this.nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}
		
		// handler holds the handler name, its category, and commit and rollback sections. Each
		// section holds an actions list serialised by each ActionInf's own storeXML, followed by
		// an actiontype.
		Element handlerElement = document.createElement("handler");
		continueNode.appendChild(handlerElement);

		Element name = document.createElement("name");
		Text nameValue = document.createTextNode(this.exception
				.getHandlerName());
		name.appendChild(nameValue);
		handlerElement.appendChild(name);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode(this.exception
				.getCategoryString());
		category.appendChild(categoryValue);
		handlerElement.appendChild(category);

		Element commitActions = document.createElement("commitactions");
		handlerElement.appendChild(commitActions);

		Element action = document.createElement("actions");
		commitActions.appendChild(action);
		Vector actions = this.exception.getCommitActions();
		// A null action vector still leaves an empty actions element.
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				action.appendChild(((ActionInf) actions.elementAt(i))
						.storeXML(document));
			}
		}

		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode(this.exception
				.getCommitActionType());
		actionType.appendChild(actionTypeValue);
		commitActions.appendChild(actionType);
		
		Element rollbackActions = document.createElement("rollbackactions");
		handlerElement.appendChild(rollbackActions);

		// Rollback actions mirror the commit layout above.
		Element action1 = document.createElement("actions");
		rollbackActions.appendChild(action1);
		Vector actions1 = this.exception.getRollbackActions();
		if (actions1 != null) {
			for (int i = 0; i < actions1.size(); i++) {
				action1.appendChild(((ActionInf) actions1.elementAt(i))
						.storeXML(document));
			}
		}

		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode(this.exception
				.getRollbackActionType());
		actionType1.appendChild(actionTypeValue1);
		rollbackActions.appendChild(actionType1);

		return continueNode;
	}
}
