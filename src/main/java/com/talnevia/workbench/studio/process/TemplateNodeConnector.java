package com.talnevia.workbench.studio.process;

import com.talnevia.workbench.studio.standard.EBPACBrush;
import com.talnevia.workbench.studio.standard.EBPACEdit;
import com.talnevia.workbench.studio.standard.TemplateComponent;
import com.talnevia.workbench.studio.standard.TemplateConnector;

/**
 * Input or output port of a TemplateNode. Links leave an output port to the right and enter an
 * input port from the left; a port is free until a link to or from it is accepted.
 */
public class TemplateNodeConnector extends TemplateConnector {

	private boolean myIsInput;
	private int myPortID;
	private NodeInf myNodeRef;
	private boolean myIsTruePort;
	private boolean myIsFree = true;

	public TemplateNodeConnector(boolean isInput, TemplateNode node) {
		super();
		myIsInput = isInput;
		setSelectable(false);
		setDraggable(false);
		setBrush(EBPACBrush.lightGray);
		if (isInput) {
			setToSpot(8);
		} else {
			setFromSpot(4);
		}
		node.addObjectAtTail(this);
	}

	// a clone: the copy is free and belongs to the copied node when that node is copied too
	public TemplateComponent copyObject(EBPACEdit env) {
		TemplateNodeConnector newobj = (TemplateNodeConnector) super.copyObject(env);
		if (newobj != null) {
			Object node = env != null ? env.get(myNodeRef) : null;
			newobj.myNodeRef = node instanceof NodeInf ? (NodeInf) node : myNodeRef;
			newobj.myIsFree = true;
		}
		return newobj;
	}

	public boolean isValidSource() {
		return !myIsInput;
	}

	public boolean isValidDestination() {
		return myIsInput;
	}

	public boolean validLink(TemplateConnector to) {
		return super.validLink(to) && !(to instanceof TemplateNodeConnector && ((TemplateNodeConnector) to).getNodeRef() == myNodeRef);
	}

	public int getPortID() {
		return myPortID;
	}

	public void setPortID(int id) {
		myPortID = id;
	}

	public NodeInf getNodeRef() {
		return myNodeRef;
	}

	public void setNodeRef(NodeInf node) {
		myNodeRef = node;
	}

	public boolean isTruePort() {
		return myIsTruePort;
	}

	public void setIsTruePort() {
		myIsTruePort = true;
	}

	public boolean isFree() {
		return myIsFree;
	}

	public void setFree(boolean free) {
		myIsFree = free;
	}
}
