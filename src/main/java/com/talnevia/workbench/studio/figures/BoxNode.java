/*
 * Shows a node as a multi-segment text label built from its own fields. initialize first calls
 * drawBox, which turns the label name, ID, name and each action's class name into an EBPACLabel.
 * The size of that label's bounding rectangle is then handed, together with the stored location,
 * the ID field and the four port flags, to TemplateNode.initialize. So setLabelName, setName,
 * setActions, setCoOrdinates and the port setters must all run before initialize, or their values
 * are missing from the drawn box. Many NodeInf members here do nothing or return null, false or a
 * constant.
 */
package com.talnevia.workbench.studio.figures;

import com.talnevia.workbench.studio.actions.ActionInf;
import com.talnevia.workbench.studio.datamodel.ExceptionHandlerData;
import com.talnevia.workbench.studio.process.NodeInf;
import com.talnevia.workbench.studio.process.TemplateNode;
import com.talnevia.workbench.studio.process.TemplateNodeConnector;
import com.talnevia.workbench.studio.standard.EBPACLabel;

import java.awt.Dimension;
import java.awt.Point;
import java.util.Hashtable;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class BoxNode extends TemplateNode implements NodeInf {

	private int ID;
	private String nodeName;
	private String name;
	private String description;
	private Vector actions;
	private Point location;
	private EBPACLabel icon;
	private ExceptionHandlerData exception;

	private boolean hasInputPort;
	private boolean hasOutputPort;
	private boolean hasSecondInputPort;
	private boolean hasSecondOutputPort;

	private boolean inDone;
	private boolean outDone;
	private boolean breakpoint;

	public BoxNode(int id) {
		this.ID = id;
		exception = new ExceptionHandlerData();
	}

	/**
	 * Uses the ID field (set by the constructor or setID) rather than the id argument. dragMode is
	 * not read, and the final argument to the superclass is always true.
	 */
	public void initialize(int id, boolean dragMode) {

		drawBox();
		super.initialize(location, getBoxSize(), icon, isInputPort(),
				isOutputPort(), isSecondInputPort(), isSecondOutputPort(), ID,
				this, true);

		setSize(getBoxSize());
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

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setCoOrdinates(Point point) {
		this.location = point;
	}

	public Point getCoOrdinates() {
		return location;
	}

	public void setTopLeft() {
		super.setTopLeft(location);
	}

	@Override
	public Point getLocation(Point point) {

		return super.getLocation(point);
	}

	/**
	 * Only valid once drawBox has created icon; before that getPreferredSize would dereference a
	 * null label.
	 */
	private Dimension getBoxSize() {
		return getPreferredSize();
	}

	public void setException(ExceptionHandlerData data) {
		exception = data;
	}

	public ExceptionHandlerData getException() {
		return exception;
	}

	/**
	 * Returns the same vector whatever flag is passed.
	 */
	public Vector getAction(int flag) {
		return actions;
	}

	/**
	 * Appends to the vector supplied through setActions; flag is not read.
	 */
	public void setAction(ActionInf action, int flag) {
		actions.addElement(action);
	}

	public void setActions(Vector act) {
		this.actions = act;
	}

	public int getNode() {
		return 19;
	}

	public void setNextID(int argID) {

	}

	public Vector getNextID() {
		return null;
	}

	public void removeNextID(int argID) {

	}

	public boolean hasNext() {
		return false;

	}

	public Object next() {
		return null;
	}

	private boolean isInputPort() {
		return hasInputPort;
	}

	private boolean isOutputPort() {
		return hasOutputPort;
	}

	private boolean isSecondInputPort() {
		return hasSecondInputPort;
	}

	private boolean isSecondOutputPort() {
		return hasSecondOutputPort;
	}

	public void setInputPort(boolean flag) {
		hasInputPort = flag;
	}

	public void setOutputPort(boolean flag) {
		hasOutputPort = flag;
	}

	public void setSecondInputPort(boolean flag) {
		hasSecondInputPort = flag;
	}

	public void setSecondOutputPort(boolean flag) {
		hasSecondOutputPort = flag;
	}

	/**
	 * The first call hands out the primary input connector and sets inDone. Every later call
	 * returns the second input connector instead, so two successive calls yield the two input
	 * ports in order. inDone is never cleared here.
	 */
	@Override
	public TemplateNodeConnector getInputPort() {
		if (inDone) {
			return getSecondInputPort();
		}
		inDone = true;
		return super.getInputPort();
	}

	/**
	 * Same one-shot switch as getInputPort: the first call gets the primary output and every later
	 * call gets the second output.
	 */
	@Override
	public TemplateNodeConnector getOutputPort() {
		if (outDone) {
			return getSecondOutputPort();
		}
		outDone = true;
		return super.getOutputPort();
	}

	@Override
	public TemplateNodeConnector getSecondInputPort() {
		return super.getSecondInputPort();
	}

	@Override
	public TemplateNodeConnector getSecondOutputPort() {
		return super.getSecondOutputPort();
	}

	public Element storeXML(Document doc) {
		return null;
	}

	public void setShape(int argShape) {

	}

	public void setTempDefID(String ID) {

	}

	public String getTempDefID() {
		return null;
	}

	public Hashtable getTriggerProperty() {
		return null;
	}

	public String getLabelString() {
		return "Box";
	}

	public void setLabelName(String argName) {
		nodeName = argName;
	}

	public String getLabelName() {
		return nodeName;
	}

	public int getID() {
		return ID;
	}

	public void setID(int argId) {
		ID = argId;
	}

	public void setName(String argName) {
		name = argName;
	}

	public String getName() {
		return name;
	}

	public void setNotes(String argNotes) {

	}

	public String getNotes() {
		return null;
	}

	@Override
	public void setToolTipText(String text) {

	}

	@Override
	public String getToolTipText() {
		return null;
	}

	/**
	 * Example: nodeName "Box1", ID 4, name "n" and actions with class names A and B give "Box1
	 * ID:4$Name:n$Actions:$A$B$". A null nodeName or name appears as "null" through string
	 * concatenation. With no actions vector the text ends after "Actions:$".
	 */
	private void drawBox() {
		StringBuffer buffer = new StringBuffer();

		buffer.append(nodeName + "  " + "ID:" + ID + '$' + "Name:" + name
				+ '$' + "Actions:" + '$');

		if (actions != null) {
			for (int i = 0; i < actions.size(); i++) {
				ActionInf action = (ActionInf) actions.elementAt(i);
				buffer.append(action.getClassName() + '$');
			}
		}
		icon = new EBPACLabel(buffer.toString(), true);
	}

	private java.awt.Dimension getPreferredSize() {
		return icon.getBoundingRect().getSize();
	}
}
