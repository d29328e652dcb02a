/*
 * Models the end connector node of a process diagram. It builds a 15 by 15 figure from an image
 * chosen by shape, and keeps its id, outgoing next ids, notes, breakpoint flag, attached actions
 * and an exception handler. initialize must run before the figure is drawn, since it hands the
 * standard point, size, image and name to TemplateNode. When the node is first added to a
 * ProcessDocument with no id yet, ownerChange takes the next node id from that document. storeXML
 * reads the label text, location, next ids and handler state at call time and writes them as a
 * ConnectorEnd element.
 */
package com.talnevia.workbench.studio.figures;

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

public class ConnectorEnd extends TemplateNode implements NodeInf
{

	public static final int NORMAL = 0;
	public static final int DONE = 5;
	public static final int CURRENT = 2;
	public static final int NOTDONE = 3;
	/**
	 * A class-wide loop index used by isVariable, so every ConnectorEnd instance writes to the
	 * same counter.
	 */
	private static int i = 0; // For common inner usage...
	private String name = "ctrE";
	private int shape;

	/**
	 * Stays -1 until initialize or setID sets it, or until ownerChange takes a number from the
	 * owning ProcessDocument.
	 */
	public int myID = -1;
	private Vector actions;
	/**
	 * Outgoing node ids held as Integer objects. The list is created on the first setNextID, so it
	 * is null until then, and storeXML then writes an empty nexts element.
	 */
	public Vector nextID;
	private Vector variablelist;
	private Point location;
	/**
	 * Cursor for hasNext and next. Nothing here resets it, so a second walk over nextID starts
	 * where the previous one stopped.
	 */
	private int nextIndex;
	public static Point myStdPoint = new Point();
	/**
	 * One Dimension object shared by all instances; getStdSize returns it directly and setStdSize
	 * changes it in place.
	 */
	private static Dimension myStdSize = new Dimension(15,15);
	private String tempDefID = "";
	private String notes = "";
	private boolean breakpoint;

	ActionInf load;
	private String toolTip = "ctrE";
	private ExceptionHandlerData exception;

	public ConnectorEnd()
	{
		super();
		shape = NORMAL;
		// Created here so that storeXML finds a handler to read, unless setException later
		// replaces it.
		exception = new ExceptionHandlerData();
	}

	public ConnectorEnd(int argShape)
	{
		this();
		shape = argShape;
	}

	public void initialize(int id, boolean dragMode)
	{
		// Passes the standard point, the shared size, the image for the current shape and the name
		// to TemplateNode, then records the id and lays out the child figures.
		super.initialize(myStdPoint, getStdSize(), getImage(), getName(), false, true, false, false, id, this, dragMode);
		myID = id;
		setSize(getStdSize());
		layoutChildren();
	}
	public ProcessDocument getDoc()
	{
		return ((ProcessDocument) getDocument());
	}
	public int getNode()
	{
		return 25;
	}
	protected void ownerChange(Object oldOwner, Object newOwner)
	{
		if(oldOwner == null && newOwner != null)
		{
			// Only a node whose id is still -1 takes a number from the document, so an id already
			// set through setID or initialize is kept.
			if(newOwner instanceof ProcessDocument && getID() == -1)
			{
				ProcessDocument doc = (ProcessDocument) newOwner;
				myID = doc.getNextNodeID();
			}
		}
	}
	public void addBreakPoint()
	{
		breakpoint=true;
	}
	public void removeBreakPoint()
	{
		breakpoint=false;
	}
	public boolean getBreakPoint()
	{
		return breakpoint;
	}
	public void Builderinitialize(int id, boolean dragMode)
	{}
	public void setNotes(String argNotes)
	{
		notes = argNotes;
	}
	public String getNotes()
	{
		return notes;
	}
	public void setVariableList(Vector variableList)
	{
		variablelist = variableList;
	}
	public Vector getVariableList()
	{
		return variablelist;
	}
	public int getID()
	{
		return myID;
	}
	public void setID(int myID)
	{
		this.myID = myID;
	}
	public void setException(ExceptionHandlerData data)
	{
		exception = data;
	}
	public ExceptionHandlerData getException()
	{
		return exception;
	}
	public void setName(String name)
	{
		this.name = name;
	}
	public String getName()
	{
		return name;
	}
	/**
	 * Removes the first entry equal to Integer argID. An id that is not present, or a list that
	 * was never created, leaves everything unchanged.
	 */
	public void removeNextID(int argID)
	{
		if(nextID != null)
		{
			nextID.remove( new Integer(argID));
		}
	}
	/**
	 * Replaces any existing entries, so after the call the list holds exactly argID; for example,
	 * ids 4 and 9 become just 6 after setNextID(6).
	 */
	public void setNextID(int argID)
	{
		if(nextID == null)
		{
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
		if(nextID != null)
		{
			if(nextIndex < nextID.size())
			{
				flag = true;
			}
		}
		return flag;
	}
	/**
	 * Call only after hasNext returns true. Past the end, elementAt throws
	 * ArrayIndexOutOfBoundsException, and with no list it throws NullPointerException.
	 */
	public Object next()
	{
		Object obj = nextID.elementAt(nextIndex);
		nextIndex++;
		return obj;
	}
	/**
	 * The flag is ignored; every action goes into the same list.
	 */
	public void setAction(ActionInf argAction, int flag)
	{
		setAction(argAction);
	}
	private void setAction(ActionInf argAction)
	{
		if(actions == null)
		{
			actions = new Vector();
		}
		actions.addElement(argAction);
	}
	/**
	 * Needs at least one earlier setAction, because the actions list only exists after that.
	 */
	public void removeAction(ActionInf argAction)
	{
		actions.remove(argAction);
	}
	public Vector getAction(int flag)
	{
		return actions;
	}
	public void setCoOrdinates(Point p)
	{
		this.location = p;
	}
	public void setTopLeft()
	{
		super.setTopLeft(location);
	}
	public Point getLocation(Point p)
	{
		return super.getLocation(p);
	}
	public Point getCoOrdinates()
	{
		return location;
	}
	public String getLabelString()
	{
		return name;
	}
	public void setLabelString(String text)
	{
		this.name = text;
	}
	public String getToolTipText()
	{
		return toolTip;
	}
	public void setToolTipText(String text)
	{
		this.toolTip = text;
	}
	/**
	 * Reads the label figure rather than the name field and returns an empty string when there is
	 * no label. storeXML writes this value as the name.
	 */
	public String getText()
	{
		if(getLabel() != null)
		{
			return getLabel().getText();
		}
		else
		{
			return "";
		}
	}
	public void setText(String s)
	{
		if(getLabel() != null)
		{
			getLabel().setText(s);
		}
	}
	public int getShape()
	{
		return shape;
	}
	public void setShape(int argShape)
	{
		shape = argShape;
	}
	public void setTempDefID(String id)
	{
		tempDefID = id;
	}
	public String getTempDefID()
	{
		return tempDefID;
	}
	public EBPACImage getImage()
	{
		EBPACImage image = new EBPACImage(myStdPoint, getStdSize());
		// NORMAL and CURRENT load the plain end image, while NOTDONE and DONE load the one under
		// images/instances. Any other shape value leaves the image with nothing loaded.
		switch (shape)
		{
			case NORMAL:
				image.loadNodeImage("./images/end_32.jpg");
				break;
			case CURRENT:
				image.loadNodeImage("./images/end_32.jpg");
				break;
			case NOTDONE:
				image.loadNodeImage("./images/instances/end_32.jpg");
				break;
			case DONE:
				image.loadNodeImage("./images/instances/end_32.jpg");
				break;
		}
		return image;
	}
	public static Dimension getStdSize()
	{
		return myStdSize;
	}
	public static void setStdSize(int w, int h)
	{
		// This mutates the shared Dimension, so every instance and every earlier getStdSize result
		// sees the new size.
		myStdSize.width = w;
		myStdSize.height = h;
	}
	public TemplateComponent copyObject(EBPACEdit env)
	{
		return (ConnectorEnd) super.copyObject(env);
	}
	public java.util.Hashtable getTriggerProperty()
	{
		return null;
	}
	/**
	 * Compares var with the toString of each entry, so list items of any type match by their text.
	 * A null list gives false.
	 */
	private boolean isVariable(String var)
	{
		boolean result = false;
		if(variablelist == null)
		{
			return false;
		}
		for(i = 0; i < variablelist.size(); i++)
		{
			if(var.equals(variablelist.get(i).toString()))
			{
				result = true;
				break;
			}
		}
		return result;
	}

	/**
	 * Builds the ConnectorEnd element with its children in this order: name, id, bpmnid, notes, an
	 * empty breakpoint marker when set, x, y, nexts, then handler.
	 */
	public Element storeXML(Document document)
	{
		// Root element of this node
		Element connectorEndNode = document.createElement("ConnectorEnd");

		Element nameElement = document.createElement("name");
		Text nameText = document.createTextNode(getText());
		nameElement.appendChild(nameText);
		connectorEndNode.appendChild(nameElement);

		Element id = document.createElement("id");
		Text idText = document.createTextNode("" + myID);
		id.appendChild(idText);
		connectorEndNode.appendChild(id);
		
		Element bpmId = document.createElement("bpmnid");
		Text bpmIDText = document.createTextNode("" + getBpmnNodeId());
		bpmId.appendChild(bpmIDText);
		connectorEndNode.appendChild(bpmId);

		Element note = document.createElement("notes");
		Text notesText = document.createTextNode(notes);
		note.appendChild(notesText);
		connectorEndNode.appendChild(note);
		
		// The breakpoint is stored by presence alone; the element carries no text.
		if (breakpoint)
		{
			Element breakPointElement = document.createElement("breakpoint");
			connectorEndNode.appendChild(breakPointElement);
		}

		Element xLocation = document.createElement("x");
		Text xText = document.createTextNode("" + getLocation().x);
		xLocation.appendChild(xText);
		connectorEndNode.appendChild(xLocation);

		Element yLocation = document.createElement("y");
		Text yText = document.createTextNode("" + getLocation().y);
		yLocation.appendChild(yText);
		connectorEndNode.appendChild(yLocation);

		Element nexts = document.createElement("nexts");
		connectorEndNode.appendChild(nexts);
		if(nextID != null)
		{
			for(int i = 0; i < nextID.size(); i++)
			{
				Element next = document.createElement("next");
				// Each Integer is written as its decimal text, so a list of 6 and 11 gives two
				// next elements containing 6 and 11.
				Text nextText = document.createTextNode("" + nextID.elementAt(i));
				next.appendChild(nextText);
				nexts.appendChild(next);
			}
		}

		// The handler holds the category, then a commit group and a rollback group. Each group has
		// an actions list, written by each ActionInf's own storeXML, and an actiontype text.
		Element handlerElement = document.createElement("handler");
		connectorEndNode.appendChild(handlerElement);

			Element category = document.createElement("category");
			Text categoryValue = document.createTextNode(exception.getCategoryString());
			category.appendChild(categoryValue);
			handlerElement.appendChild(category);

			Element commitActions = document.createElement("commitactions");
			handlerElement.appendChild(commitActions);

				Element action = document.createElement("actions");
				commitActions.appendChild(action);
				// This local list holds the handler's commit actions, not the node's own actions
				// field, which it shadows.
				Vector actions = exception.getCommitActions();
				if(actions != null)
				{
					for(int p = 0; p < actions.size(); p++)
					{
						action.appendChild(((ActionInf) actions.elementAt(p)).storeXML(document));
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
				if(actions1 != null)
				{
					for(int q = 0; q < actions1.size(); q++)
					{
						action1.appendChild(((ActionInf) actions1.elementAt(q)).storeXML(document));
					}
				}

				Element actionType1 = document.createElement("actiontype");
				Text actionTypeValue1 = document.createTextNode(exception.getRollbackActionType());
				actionType1.appendChild(actionTypeValue1);
				rollbackActions.appendChild(actionType1);

		return connectorEndNode;
	}
}
