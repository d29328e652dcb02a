/*
 * Builds a diagram node that marks the end of a loop and serialises it to XML. It draws its
 * picture and label through the TemplateNode initializer. It keeps an ordered list of successor
 * node IDs that is read through a forward-only cursor. The shape field picks the image and the
 * loop field picks which loop-kind child storeXML writes, so setShape must run before initialize
 * or Builderinitialize for the image to follow it. Name, notes, breakpoint, location, successors
 * and exception-handler data all go into the loopEnd element.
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

public class LoopEndNode extends TemplateNode implements NodeInf {

	/**
	 * Set by initialize, Builderinitialize or setID, and -1 until then; written as the id element.
	 */
	private int myID = -1;

	/**
	 * Cursor into nextID used by hasNext and next; starts at 0 and only ever moves forward.
	 */
	private int nextIndex;

	/**
	 * Values for loop; storeXML maps 0, 1 and 2 to the for, do and while elements.
	 */
	public static final int forLoop = 0;

	public static final int doLoop = 1;

	public static final int whileLoop = 2;

	/**
	 * -1 matches none of the three constants, so storeXML writes no loop-kind element until
	 * setLoop is called.
	 */
	private int loop = -1;

	/**
	 * Read by getImage and BuildergetImage; only 0, 2, 3 and 5 load an image file, and any other
	 * value leaves the image without one.
	 */
	private int shape;

	private String name = "Loop End";

	private String notes;

	private String toolTip = "Loop End Node";

	private String nodeString = "Loop End";

	private Vector nextID;

	private Point location;

	/**
	 * Public and static, so every node shares this point; it is the starting position passed to
	 * both the image and the TemplateNode initializer.
	 */
	public static Point myStdPoint = new Point();

	/**
	 * Static, so setStdSize on any instance changes the size that every node of this class uses.
	 */
	private static Dimension myStdSize = new Dimension(50, 50);

	private ExceptionHandlerData exception = new ExceptionHandlerData();

	private boolean breakpoint;

	public void initialize(int id, boolean dragMode) {
		// getImage runs here, so the shape must already be set; the label is always the fixed
		// string from getLabelString.
		super.initialize(myStdPoint, getStdSize(), getImage(),
				getLabelString(), true, true, false, false, id, this, dragMode);
		myID = id;
		setSize(getStdSize());
		layoutChildren();
	}

	public int getID() {
		return myID;
	}

	public void setID(int myID) {
		this.myID = myID;
	}

	public int getLoop() {
		return this.loop;
	}

	public int getNode() {
		return 12;
	}

	public void setLoop(int argLoop) {
		this.loop = argLoop;
	}

	public void addBreakPoint() {
		this.breakpoint = true;
	}

	public void removeBreakPoint() {
		this.breakpoint = false;
	}

	public boolean getBreakPoint() {
		return breakpoint;
	}

	public EBPACImage BuildergetImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
		case 0:
			image.loadNodeImage("./images/forbegin_32.jpg");
			break;
		case 2:
			image.loadNodeImage("./images/forbegin_32.jpg");
			break;
		case 3:
			image.loadNodeImage("./images/forbegin_32.jpg");
			break;
		case 5:
			image.loadNodeImage("./images/instances/forbegin_32.jpg");
			break;
		}
		return image;
	}

	public void Builderinitialize(int id, boolean dragMode) {
		// Same steps as initialize, but the image comes from BuildergetImage and the label is the
		// current name instead of the fixed string.
		super.initialize(myStdPoint, getStdSize(), BuildergetImage(),
				getName(), true, true, false, false, id, this, dragMode);
		myID = id;
		setSize(getStdSize());
		layoutChildren();
	}

	public void setName(String argName) {
		// Keeps name, nodeString and the visible label in step; the label changes only if it
		// already exists (see setText).
		this.name = argName;
		this.nodeString = this.name;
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

	public static Dimension getStdSize() {
		return myStdSize;
	}

	public void setStdSize(int w, int h) {
		// Changes the shared static Dimension in place, so getStdSize returns the new size for all
		// nodes.
		myStdSize.width = w;
		myStdSize.height = h;
	}

	public void removeNextID(int argID) {
		if (nextID != null) {
			// Vector.remove(Object) drops the first Integer equal to argID; nothing happens if
			// that ID is absent or the list was never created.
			nextID.remove(new Integer(argID));
		}
	}

	public void setNextID(int argID) {
		// The list is created lazily, so getNextID returns null until the first call.
		if (nextID == null) {
			nextID = new Vector();
		}
		// Clearing first keeps at most one successor: setNextID(4) then setNextID(7) leaves [7].
		nextID.removeAllElements();
		nextID.addElement(new Integer(argID));
	}

	public Vector getNextID() {
		return this.nextID;
	}

	public boolean hasNext() {
		boolean flag = false;
		if (nextID != null && nextIndex < nextID.size()) {
			flag = true;
		}
		return flag;
	}

	public Object next() {
		// Returns successors in list order and null once the cursor passes the end; nothing in
		// this class rewinds nextIndex.
		return !hasNext() ? null : nextID.elementAt(nextIndex++);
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
		toolTip = text;
	}

	public void setText(String s) {
		// The label may not exist before initialization; in that case the call does nothing.
		if (getLabel() != null)
			getLabel().setText(s);
	}

	public String getText() {
		if (getLabel() != null)
			return getLabel().getText();
		return "";
	}

	public EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		switch (shape) {
		case 0:
			image.loadNodeImage("./images/instances/forend_blue.gif");
			break;
		case 2:
			image.loadNodeImage("./images/instances/forend_blue.gif");
			break;
		case 3:
			image.loadNodeImage("./images/instances/forend_grey.gif");
			break;
		case 5:
			image.loadNodeImage("./images/instances/forend_blue.gif");
			break;
		}
		return image;
	}

	public String getLabelString() {
		return "Loop End";
	}

	public Vector getAction(int i) {
		return null;
	}

	public void setAction(ActionInf actionInf, int flag) {
	}

	public void setShape(int i) {
		this.shape = i;
	}

	public void setTempDefID(String str) {
	}

	public String getTempDefID() {
		return null;
	}

	public Hashtable getTriggerProperty() {
		return null;
	}

	public Element storeXML(Document document) {
		// Children are written in this order: id, bpmnid, name, notes, an optional empty
		// breakpoint, x, y, nexts, an optional loop kind, then handler.
		Element forBeginNode = document.createElement("loopEnd");
		Element id = document.createElement("id");
		Text idText = document.createTextNode("" + this.myID);
		id.appendChild(idText);
		forBeginNode.appendChild(id);
		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode("" + this.getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		forBeginNode.appendChild(bpmId);
		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(this.name);
		nameElement.appendChild(nameText);
		forBeginNode.appendChild(nameElement);
		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(this.notes);
		note.appendChild(notesText);
		forBeginNode.appendChild(note);
		// Written as an empty element whose presence alone marks the breakpoint.
		if (this.breakpoint) {
			Element breakPointElement = document.createElement("breakpoint");
			forBeginNode.appendChild(breakPointElement);
		}
		Element xLocation = document.createElement("x");
		// Takes the component's current location, not the location field set by setCoOrdinates.
		Text xText = document.createTextNode("" + this.getLocation().x);
		xLocation.appendChild(xText);
		forBeginNode.appendChild(xLocation);
		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode("" + this.getLocation().y);
		yLocation.appendChild(yText);
		forBeginNode.appendChild(yLocation);
		Element nexts = document.createElement("nexts");
		// nexts is attached now and filled further down, so it still comes before the loop-kind
		// element in the output.
		forBeginNode.appendChild(nexts);
		Element loopElement = null;
		// For example, loop 1 produces an empty do element, and the default -1 produces none.
		if (this.loop == LoopEndNode.forLoop) {
			loopElement = document.createElement("for");
		} else if (this.loop == LoopEndNode.doLoop) {
			loopElement = document.createElement("do");
		} else if (this.loop == LoopEndNode.whileLoop) {
			loopElement = document.createElement("while");
		}
		if (loopElement != null) {
			forBeginNode.appendChild(loopElement);
		}
		if (this.nextID != null) {
			for (int i = 0; i < this.nextID.size(); i++) {
				Element next = document.createElement("next");
				// Each entry is an Integer, turned into text by string concatenation.
				Text nextText = document.createTextNode(""
						+ this.nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}
		// The handler subtree holds the exception data: name, category, then commit and rollback
		// groups, each with an actions list followed by an actiontype.
		Element handlerElement = document.createElement("handler");
		forBeginNode.appendChild(handlerElement);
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
		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				// Each action serialises itself into this same document; a null list leaves the
				// actions element empty.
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
		return forBeginNode;
	}
}
