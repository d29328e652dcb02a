/*
 * Models the end point of a process diagram. It keeps its id, name, notes, breakpoint flag,
 * outgoing ids, actions and exception-handler data, and draws an image chosen by its shape state.
 * The shape must be set, through the constructor or setShape, before initialize, because
 * initialize builds the image and label through the superclass. When the node is first attached to
 * a ProcessDocument without an id, ownerChange takes the document's next node id. storeXML writes
 * the node as an "End" element with nested id, position, action and handler children.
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

public class EndNode extends TemplateNode implements NodeInf{

	/**
	 * Shape states read only by getImage; a value other than these four leaves the image with no
	 * picture loaded.
	 */
	public static final int NORMAL = 0;
	public static final int DONE = 5;
	public static final int CURRENT = 2;
	public static final int NOTDONE = 3;

	private int shape;	//shape of this object
	private int myID = -1;
	private String name = "";
	private String notes = "";
	private Vector actions;
	private Vector nextID;
	private Point location;
	/**
	 * Cursor shared by hasNext and next; it only moves forward and nothing here resets it.
	 */
	private int nextIndex;
	/**
	 * Static, so every EndNode passes this same Point to super.initialize and to its image.
	 */
	private static Point myStdPoint = new Point();
	/**
	 * Static and changed in place by setStdSize, so later initialize and getImage calls on any
	 * instance use the new size.
	 */
	private static Dimension myStdSize = new Dimension(50,50);
	private String toolTip = "End Node";

	private String nodeString = "End";

	private	String	tempDefID = "";

	private ExceptionHandlerData exception;
	private boolean breakpoint;

	private String	imageFolder;

    public EndNode() {
    	super();
    	shape = NORMAL;
    	exception = new ExceptionHandlerData();
    	imageFolder	= ResourcePropertyManager.get("imagesFolder");
    }

    /**
     * Chains to this() first so the handler data and image folder are set before the shape is
     * overridden.
     */
    public EndNode(int argShape) {
    	this();
    	shape = argShape;
    }

	public int getNode() {
		return 9;
	}

	/**
	 * getImage and getLabelString run as arguments before the superclass call, so the image
	 * reflects the shape at this moment.
	 */
	public void initialize(int id, boolean dragMode) {
        super.initialize(myStdPoint, getStdSize(), getImage(),
        		getLabelString(), true, false, false, false, id, this, dragMode);
        myID = id;
        setSize(getStdSize());
        layoutChildren();
	}

	public ProcessDocument getDoc() {
		return (ProcessDocument)getDocument();
	}

	protected void ownerChange(Object oldOwner, Object newOwner) {
        // Takes an id only on first attachment to a ProcessDocument and only while the id is still
        // -1. A node already initialized with id 7 keeps 7, while a node added before initialize
        // gets doc.getNextNodeID().
        if (oldOwner == null && newOwner != null &&
        		newOwner instanceof ProcessDocument && getID() == -1) {
        	ProcessDocument	doc = (ProcessDocument) newOwner;
        	myID = doc.getNextNodeID();
        }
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

	public void Builderinitialize(int id, boolean dragMode)
	{
		// For Builder
	}

	public int getID() {
		return myID;
	}

	/**
	 * Keeps name and nodeString in step and pushes the text to the label when one exists.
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

	public void setCoOrdinates(Point p) {
		location = p;
	}

	public void setTopLeft() {
		super.setTopLeft(location);
	}

	public Point getCoOrdinates() {
		return location;
	}

	public void removeNextID(int argID) {
		if (nextID != null) {
			// Vector.remove(Object) drops only the first Integer equal to argID; with no list this
			// does nothing.
			nextID.remove(new Integer(argID));
		}
	}

	public void setNextID(int argID) {
		if (nextID == null) {
			nextID = new Vector();
		}
		// Clearing first leaves at most one outgoing id: setNextID(4) then setNextID(6) leaves
		// [6].
		nextID.removeAllElements();
		nextID.addElement(new Integer(argID));
	}

	public Vector getNextID() {
		return nextID;
	}

	public boolean hasNext() {
		boolean flag = false;
		if ((nextID != null) && (nextIndex < nextID.size()))
			flag = true;
		return flag;
	}

	public Object next() {
		// There is no bounds check, so callers must check hasNext first. Past the end,
		// Vector.elementAt throws ArrayIndexOutOfBoundsException, and with no list this throws
		// NullPointerException.
		Object obj = nextID.elementAt(nextIndex);
		nextIndex++;
		return obj;
	}

	public void setException(ExceptionHandlerData data) {
		this.exception = data;
	}

	public ExceptionHandlerData getException() {
		return this.exception;
	}

	public Point getLocation(Point p) {
		return super.getLocation(p);
	}

	public void setAction(ActionInf argAction, int flag) {
		// The flag is ignored; this always appends.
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
    	// Requires an earlier setAction or setActions, since the list is created lazily and may
    	// still be null.
    	actions.remove(argAction);
    }

	public Vector getAction(int flag) {
		// The flag is ignored; this returns the live list itself, which is null if no action was
		// ever added.
		return actions;
	}

	public String getLabelString() {
		return "End";
	}

	public String getToolTipText() {
		return toolTip;
	}

	public void setToolTipText(String text) {
		toolTip = text;
	}

	public String getText() {
		// Falls back to an empty string when the node has no label yet.
		if (getLabel() != null) {
			return getLabel().getText();
		} else {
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
		return tempDefID;
	}

	public Hashtable getTriggerProperty() {
		return null;
	}

	private EBPACImage getImage() {
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		// Paths are relative to the working directory; the default branch returns the image
		// without loading a picture.
		switch (shape) {
			case NORMAL:
				image.loadNodeImage("./images/stop_logic.gif");
				break;
			case CURRENT:
				image.loadNodeImage("./images/instances/stop_logic_green.gif");
				break;
			case NOTDONE:
				image.loadNodeImage("./images/Done_grey.gif");
				break;
			case DONE:
				image.loadNodeImage("./images/instances/Done_blue.gif");
				break;
			default:
				break;
		}
		return image;
	}

	private static Dimension getStdSize() {
		return myStdSize;
	}

	public static void setStdSize(int w, int h) {
		myStdSize.width = w;
		myStdSize.height = h;
	}

	/**
	 * The result of super.copyObject is a copy of this EndNode.
	 */
	public TemplateComponent copyObject(EBPACEdit env) {
    	// The cast throws ClassCastException if the superclass returns some other component type.
    	return (EndNode) super.copyObject(env);
    }

	public org.w3c.dom.Element storeXML(Document document) {
		Element doneNode = document.createElement("End");
		Element id = document.createElement("id");
		Text idText = document.createTextNode(myID + "");
		id.appendChild(idText);
		doneNode.appendChild(id);
		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode(getBpmnNodeId() + "");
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
		// The breakpoint is recorded by the mere presence of an empty element; it is omitted when
		// the flag is false.
		if (breakpoint) {
			Element breakPointElement = document.createElement("breakpoint");
			doneNode.appendChild(breakPointElement);
		}
		Element xLocation = document.createElement("x");
		// Coordinates come from the figure's current position, not from the location field set by
		// setCoOrdinates.
		Text xText = document.createTextNode(getLocation().x + "");
		xLocation.appendChild(xText);
		doneNode.appendChild(xLocation);
		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode(getLocation().y + "");
		yLocation.appendChild(yText);
		doneNode.appendChild(yLocation);
		Element action = document.createElement("actions");
		// The actions element is always written, and it stays empty when no actions exist.
		doneNode.appendChild(action);
		if(actions != null){
			for(int i = 0; i < actions.size(); i++)	{
				action.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
			}
		}

		//exception handler data
		Element handlerElement = document.createElement("handler");
		doneNode.appendChild(handlerElement);

		// This local shadows the name field; from here on, "name" is the handler's own name
		// element nested under handler.
		Element name = document.createElement("name");
		// Assumes exception is non-null; setException(null) makes this line throw
		// NullPointerException.
		Text nameValue = document.createTextNode(exception.getHandlerName());
		name.appendChild(nameValue);
		handlerElement.appendChild(name);

		Element category = document.createElement("category");
		Text categoryValue = document.createTextNode(exception.getCategoryString());
		category.appendChild(categoryValue);
		handlerElement.appendChild(category);

		//commit actions
		Element commitActions = document.createElement("commitactions");
		handlerElement.appendChild(commitActions);

		Element action2 = document.createElement("actions");
		commitActions.appendChild(action2);

		// This local shadows the actions field, so the loop writes the handler's commit actions
		// rather than the node's actions.
		Vector actions = exception.getCommitActions();
		if (actions != null) {
			for(int i = 0; i < actions.size(); i++)	{
				action2.appendChild(((ActionInf)actions.elementAt(i)).storeXML(document));
			}
		}

		// actiontype follows the actions element inside commitactions, and rollbackactions repeats
		// the same layout.
		Element actionType = document.createElement("actiontype");
		Text actionTypeValue = document.createTextNode(exception.getCommitActionType());
		actionType.appendChild(actionTypeValue);
		commitActions.appendChild(actionType);

		//rollback actions
		Element rollbackActions = document.createElement("rollbackactions");
		handlerElement.appendChild(rollbackActions);

		Element action1 = document.createElement("actions");
		rollbackActions.appendChild(action1);

		// Each list is read from the handler data at write time, and an empty actions element is
		// written when it is null.
		Vector actions1 = exception.getRollbackActions();
		if (actions1 != null) {
			for(int i = 0; i < actions1.size(); i++)	{
				action1.appendChild(((ActionInf)actions1.elementAt(i)).storeXML(document));
			}
		}

		Element actionType1 = document.createElement("actiontype");
		Text actionTypeValue1 = document.createTextNode(exception.getRollbackActionType());
		actionType1.appendChild(actionTypeValue1);
		rollbackActions.appendChild(actionType1);

		return doneNode;
	}

}
