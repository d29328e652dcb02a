/*
 * Represents the start of a loop in a process drawing. It holds the loop type, iterator,
 * condition, increment, the matching end node ID, an exception handler and the IDs of the nodes
 * that follow. One of the initialize methods must run first: each passes a shape-dependent image,
 * the shared standard point and size, and the name to the TemplateNode base, then sizes and lays
 * out the figure. Successor IDs are set with setNextID and walked with hasNext and next through an
 * internal cursor. storeXML writes the whole state, including the handler's commit and rollback
 * actions, as a loopBegin element.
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

public class LoopBeginNode extends TemplateNode implements NodeInf {

	/**
	 * Stays -1 until initialize, Builderinitialize or setID assigns the node's ID.
	 */
	private int myID = -1;
	/**
	 * Cursor into nextID that hasNext and next use; only next advances it.
	 */
	private int nextIndex;
	/**
	 * Selects the image in getImage and BuildergetImage and is read when initialize runs, so call
	 * setShape beforehand; it defaults to 0.
	 */
	private int shape;
	/**
	 * Loop type, one of forLoop, doLoop or whileLoop; -1 means none has been chosen.
	 */
	private int loop = -1;
	private String iteratorName;
	private String iteratorValue;
	private String conditionExpression;
	private String incrementValue;
	/**
	 * Returned by getName and passed to the base as the label text during initialize.
	 */
	private String name = "Loop Begin";
	private String notes;
	private String toolTip = "Loop Begin Node";
	private String nodeString = "Loop Begin";
	/**
	 * Stays null until setNextID is first called; hasNext, removeNextID and storeXML each check
	 * for null before using it.
	 */
	private Vector nextID;
	/**
	 * Set only through setCoOrdinates and used by setTopLeft; storeXML reads its coordinates from
	 * getLocation instead.
	 */
	private Point location;
	/**
	 * Public and static, so every instance shares this one point and sees any change to it.
	 */
	public static Point myStdPoint = new Point();
	/**
	 * Static, so setStdSize on any instance changes the size every node of this class uses from
	 * then on; it is 50 by 50 by default.
	 */
	private static Dimension myStdSize = new Dimension(50, 50);
	private String tempDefID = "";
	/**
	 * storeXML reads its name, category and action lists without a null check, so setException
	 * should not be given null.
	 */
	private ExceptionHandlerData exception = new ExceptionHandlerData();
	/**
	 * When true, storeXML adds an empty breakpoint element.
	 */
	private boolean breakpoint;
	private String endNodeID;

	/**
	 * for loop
	 */
	public static final int forLoop = 0;
	/**
	 * do loop
	 */
	public static final int doLoop = 1;
	/**
	 * while loop
	 */
	public static final int whileLoop = 2;

	/**
	 * Builds the figure with the image from getImage, then sets the size again from the static
	 * standard size and lays out the children. Call setShape and setName first if they should
	 * affect the image and the label.
	 */
	public void initialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(), true, true, false, false, id, this, dragMode);
		myID = id;
		this.setSize(LoopBeginNode.getStdSize());
		this.layoutChildren();
	}

	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#getID()
	 */
	public int getID() {
		return myID;
	}

	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#setID(int)
	 */
	public void setID(int myID) {
		this.myID = myID;
	}

	/**
	 * gets loop type
	 * @return the loop type
	 */
	public int getLoop() {
		return loop;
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
	 * Uses the same shape switch as getImage but loads JPEG files; any shape other than 0, 2, 3 or
	 * 5 returns an image with nothing loaded.
	 */
	public EBPACImage BuildergetImage() {
		EBPACImage img = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
			case 0 :
				img.loadNodeImage("./images/forbegin_32.jpg");
				break;
			case 2 :
				img.loadNodeImage("./images/forbegin_32.jpg");
				break;
			case 3 :
				img.loadNodeImage("./images/forbegin_32.jpg");
				break;
			case 5 :
				img.loadNodeImage("./images/instances/forbegin_32.jpg");
				break;
			default :
				break;
		}
		return img;
	}

	/**
	 * Works like initialize except that the image comes from BuildergetImage.
	 */
	public void Builderinitialize(int id, boolean dragMode) {
		super.initialize(myStdPoint, getStdSize(), BuildergetImage(), getName(), true, true, false, false, id, this, dragMode);
		myID = id;
		this.setSize(LoopBeginNode.getStdSize());
		this.layoutChildren();
	}

	/**
	 * sets loop type
	 * @param argLoop
	 */
	public void setLoop(int argLoop) {
		loop = argLoop;
	}
	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#getNode()
	 */
	public int getNode() {
		return 11;
	}

	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#setName(java.lang.String)
	 */
	public void setName(String argName) {
		// Keeps name, nodeString and the visible label in step; the label update is skipped while
		// there is no label.
		name = argName;
		nodeString = name;
		setText(name);
	}
	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#getName()
	 */
	public String getName() {
		return name;
	}

	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#setNotes(java.lang.String)
	 */
	public void setNotes(String argNotes) {
		notes = argNotes;
	}
	/* (non-Javadoc)
	 * @see com.talnevia.workbench.studio.process.NodeInf#getNotes()
	 */
	public String getNotes() {
		return notes;
	}
	/**
	 * @param argIteratorName The iteratorName to set.
	 */
	public void setIteratorName(String argIteratorName) {
		this.iteratorName = argIteratorName;
	}
	/**
	 * @return Returns the iteratorName.
	 */
	public String getIteratorName() {
		return iteratorName;
	}
	/**
	 * @param argIteratorValue The iteratorValue to set.
	 */
	public void setIteratorValue(String argIteratorValue) {
		this.iteratorValue = argIteratorValue;
	}
	/**
	 * @return Returns the iteratorValue.
	 */
	public String getIteratorValue() {
		return iteratorValue;
	}

	public void setException(ExceptionHandlerData data) {
		exception = data;
	}

	public ExceptionHandlerData getException() {
		return exception;
	}

	/**
	 * @param argConditionExpression The conditionExpression to set.
	 */
	public void setConditionExpression(String argConditionExpression) {
		this.conditionExpression = argConditionExpression;
	}
	/**
	 * @return Returns the conditionExpression.
	 */
	public String getConditionExpression() {
		return conditionExpression;
	}
	/**
	 * @param argIncrementValue The incrementValue to set.
	 */
	public void setIncrementValue(String argIncrementValue) {
		this.incrementValue = argIncrementValue;
	}
	/**
	 * @return Returns the incrementValue.
	 */
	public String getIncrementValue() {
		return incrementValue;
	}
	/**
	 * @return the Std Size of the node
	 */
	public static Dimension getStdSize() {
		return myStdSize;
	}

	/**
	 * set the Std Size
	 * @param w
	 * @param h
	 */
	public void setStdSize(int w, int h) {
		// Changes the shared static Dimension, not just this node.
		myStdSize.width = w;
		myStdSize.height = h;
	}

	/**
	 * removes the given id from the next ids
	 * @param argID
	 */
	public void removeNextID(int argID) {
		if (nextID != null) {
			// Boxing to Integer selects Vector.remove(Object), which removes the first equal ID;
			// an int argument would remove by index instead. Example: with nextID [4, 9],
			// removeNextID(9) leaves [4].
			nextID.remove(new Integer(argID));
		}
	}

	/**
	 * @param argID The nextID to set.
	 */
	public void setNextID(int argID) {
		// Replaces any earlier successors, so the list holds exactly one ID after this call.
		if (nextID == null)
			nextID = new Vector();
		nextID.removeAllElements();
		nextID.addElement(new Integer(argID));
	}
	/**
	 * @return Returns the nextID.
	 */
	public Vector getNextID() {
		return nextID;
	}

	/**
	 * @return true for there are more nodes in the vector
	 * and false for there are no nodes left in the vector
	 */
	public boolean hasNext() {
		// False when nextID is null or the cursor has reached its size.
		boolean flag = false;
		if (nextID != null)
			if (nextIndex < nextID.size())
				flag = true;
		return flag;

	}

	/**
	 * @return the node from the nextID vector
	 * and null for there are no nodes left in the vector
	 */
	public Object next() {
		if (!hasNext())
			return null;
		// Returns the current element and then advances the cursor. Example: with nextID [7] and
		// nextIndex 0, next returns 7 and sets nextIndex to 1, so hasNext becomes false and a
		// further next returns null.
		return nextID.elementAt(nextIndex++);
	}

	/**
	 * sets the co ordinates of the node
	 * @param p
	 */
	public void setCoOrdinates(Point p) {
		location = p;
	}

	/**
	 * gets the co ordinates of the node
	 * @return node location
	 */
	public Point getCoOrdinates() {
		return location;
	}

	@Override
	public Point getLocation(Point p) {
		return super.getLocation(p);
	}
	/**
	 * Sets the co-ordinates of the left top most point of the node
	 */
	public void setTopLeft() {
		// Passes the stored location to the base, which is null if setCoOrdinates has not been
		// called.
		super.setTopLeft(location);
	}

	/**
	 * @return the tooltip text
	 */
	@Override
	public String getToolTipText() {
		return toolTip;
	}

	/**
	 * sets the tooltip
	 * @param text
	 */
	@Override
	public void setToolTipText(String text) {
		toolTip = text;
	}

	/**
	 * sets the node's label
	 */
	@Override
	public void setText(String s) {
		// Does nothing before the base has created a label.
		if (getLabel() != null)
			getLabel().setText(s);
	}

	/**
	 * gets the node's label
	 */
	public String getText() {
		if (getLabel() != null) {
			// Returns the empty string, not null, when there is no label.
			return getLabel().getText();
		} else
			return "";
	}

	public String getEndNodeID() {
		return endNodeID;
	}

	public void setEndNodeID(String endNodeID) {
		this.endNodeID = endNodeID;
	}

	/**
	 * @return image for the node
	 */
	public EBPACImage getImage() {
		// Shape 0 loads the plain image, 2 and 5 the blue one and 3 the grey one; any other value
		// loads nothing.
		EBPACImage img = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
			case 0 :
				img.loadNodeImage("./images/forbegin.gif");
				break;
			case 2 :
				img.loadNodeImage("./images/instances/forbegin_blue.gif");
				break;
			case 3 :
				img.loadNodeImage("./images/instances/forbegin_grey.gif");
				break;
			case 5 :
				img.loadNodeImage("./images/instances/forbegin_blue.gif");
				break;
			default :
				break;
		}
		return img;
	}

	/**
	 * @return label string for the image/node
	 */
	public String getLabelString() {
		return "Loop Begin";
	}

	public Vector getAction(int i) {
		return null;
	}

	public void setAction(ActionInf actionInf, int flag) {
	}

	public void setShape(int i) {
		shape = i;
	}

	public void setTempDefID(String id) {
		tempDefID = id;
	}

	public String getTempDefID() {
		return tempDefID;
	}

	/**
	 * @return always null
	 */
	public Hashtable getTriggerProperty() {
		return null;
	}

	/**
	 * called for storing this node in xml format
	 * @param doc
	 * @return element
	 */
	public Element storeXML(Document doc) {
		// Children are appended in a fixed order: id, bpmnid, name, notes, x, y, iteratorName,
		// iteratorValue, endnodeid, conditionExpression, an optional breakpoint, incrementValue,
		// nexts, the loop type element, then handler.
		Element forbeginnode = doc.createElement("loopBegin");
		Element id = doc.createElement("id");
		Text Id = doc.createTextNode("" + myID);
		id.appendChild(Id);
		forbeginnode.appendChild(id);
		Element bpmid = doc.createElement("bpmnid");
		Text bpmId = doc.createTextNode("" + this.getBpmnNodeId());
		bpmid.appendChild(bpmId);
		forbeginnode.appendChild(bpmid);
		Element nameElement = doc.createElement("name");
		Text Name = doc.createTextNode(this.name);
		nameElement.appendChild(Name);
		forbeginnode.appendChild(nameElement);
		Element notes = doc.createElement("notes");
		Text Notes = doc.createTextNode(this.notes);
		notes.appendChild(Notes);
		forbeginnode.appendChild(notes);
		Element x = doc.createElement("x");
		// These coordinates come from getLocation, not from the location field that setCoOrdinates
		// sets.
		Text X = doc.createTextNode("" + this.getLocation().x);
		x.appendChild(X);
		forbeginnode.appendChild(x);
		Element y = doc.createElement("y");
		Text Y = doc.createTextNode("" + this.getLocation().y);
		y.appendChild(Y);
		forbeginnode.appendChild(y);
		Element iteratorName = doc.createElement("iteratorName");
		// A non-null iterator name is written with a leading '$', so "i" becomes "$i"; a null name
		// writes empty text.
		Text IteratorName = doc.createTextNode(this.iteratorName == null ? "" : '$' + this.iteratorName);
		iteratorName.appendChild(IteratorName);
		forbeginnode.appendChild(iteratorName);
		Element iteratorValue = doc.createElement("iteratorValue");
		Text IteratorValue = doc.createTextNode(this.iteratorValue);
		iteratorValue.appendChild(IteratorValue);
		forbeginnode.appendChild(iteratorValue);
		Element endnodeid = doc.createElement("endnodeid");
		Text nodeID = doc.createTextNode(this.endNodeID);
		endnodeid.appendChild(nodeID);
		forbeginnode.appendChild(endnodeid);
		Element conditionexpression = doc.createElement("conditionExpression");
		Text ConditionExpression = doc.createTextNode(this.conditionExpression);
		conditionexpression.appendChild(ConditionExpression);
		forbeginnode.appendChild(conditionexpression);
		if (breakpoint) {
			Element breakpoint = doc.createElement("breakpoint");
			forbeginnode.appendChild(breakpoint);
		}
		Element incrementvalue = doc.createElement("incrementValue");
		Text IncrementValue = doc.createTextNode(this.incrementValue);
		incrementvalue.appendChild(IncrementValue);
		forbeginnode.appendChild(incrementvalue);

		// Appended now but filled only after the loop type element is added, so nexts comes before
		// the type element while its next children are added later.
		Element nexts = doc.createElement("nexts");
		forbeginnode.appendChild(nexts);
		Element looptype = null;
		// Any other value, including the initial -1, writes no type element.
		if (this.loop == forLoop) {
			looptype = doc.createElement("for");
		} else if (this.loop == doLoop) {
			looptype = doc.createElement("do");
		} else if (this.loop == whileLoop) {
			looptype = doc.createElement("while");
		}
		if (looptype != null)
			forbeginnode.appendChild(looptype);
		if (nextID != null) {
			// Each successor ID becomes one next element holding its decimal text.
			for (int i = 0; i < nextID.size(); i++) {
				Element next = doc.createElement("next");
				Text nId = doc.createTextNode("" + nextID.elementAt(i));
				next.appendChild(nId);
				nexts.appendChild(next);
			}
		}

		// The handler records its name and category, then for both commit and rollback an actions
		// container followed by an actiontype element.
		Element handlerElement = doc.createElement("handler");
		forbeginnode.appendChild(handlerElement);
		Element name = doc.createElement("name");
		Text nameValue = doc.createTextNode(exception.getHandlerName());
		name.appendChild(nameValue);
		handlerElement.appendChild(name);

		Element category = doc.createElement("category");
		Text categoryValue = doc.createTextNode(exception.getCategoryString());

		category.appendChild(categoryValue);
		handlerElement.appendChild(category);

		Element commitActions = doc.createElement("commitactions");
		handlerElement.appendChild(commitActions);
		Element action = doc.createElement("actions");
		commitActions.appendChild(action);

		Vector actions = exception.getCommitActions();
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				ActionInf action1 = (ActionInf) actions.elementAt(i);
				// Each action serializes itself into this document; every element must be an
				// ActionInf or the cast throws ClassCastException.
				action.appendChild(action1.storeXML(doc));
			}
		}
		
		Element actionType = doc.createElement("actiontype");
		Text actionTypeValue = doc.createTextNode(exception.getCommitActionType());
		actionType.appendChild(actionTypeValue);
		commitActions.appendChild(actionType);

		// rollback action handler

		Element rollbackActions = doc.createElement("rollbackactions");
		handlerElement.appendChild(rollbackActions);
		Element action1 = doc.createElement("actions");
		rollbackActions.appendChild(action1);

		// Rollback actions use the same layout as the commit actions above.
		Vector actions1 = exception.getRollbackActions();
		if (actions1 != null) {
			for (int i = 0; i < actions1.size(); i++) {
				ActionInf a = (ActionInf) actions1.elementAt(i);
				action1.appendChild(a.storeXML(doc));
			}
		}

		Element actionType1 = doc.createElement("actiontype");
		Text actionTypeValue1 = doc.createTextNode(exception.getRollbackActionType());
		actionType1.appendChild(actionTypeValue1);
		rollbackActions.appendChild(actionType1);

		return forbeginnode;
	}
}
