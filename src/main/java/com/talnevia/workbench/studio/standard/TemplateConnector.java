package com.talnevia.workbench.studio.standard;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.List;

/**
 * A port that links attach to. A link end leaves from the from-spot (or the centre when the spot
 * is -1) and arrives at the to-spot. Moving the port, or taking it out of the document, is passed
 * on to its links.
 */
public class TemplateConnector extends EBPACPaint {

	private int myFromSpot = -1;
	private int myToSpot = -1;
	private transient List myLinks;
	private transient boolean myValidLink;

	public TemplateConnector() {
		super();
		setSize(6, 6);
	}

	public TemplateComponent copyObject(EBPACEdit env) {
		TemplateConnector newobj = (TemplateConnector) super.copyObject(env);
		if (newobj != null) {
			newobj.myFromSpot = myFromSpot;
			newobj.myToSpot = myToSpot;
			newobj.myLinks = null;
		}
		return newobj;
	}

	private List getLinks() {
		if (myLinks == null) {
			myLinks = new ArrayList();
		}
		return myLinks;
	}

	public void addLink(TemplateLink link) {
		if (!getLinks().contains(link)) {
			getLinks().add(link);
		}
	}

	public void removeLink(TemplateLink link) {
		getLinks().remove(link);
	}

	public TemplateLink getFirstLink() {
		return getLinks().isEmpty() ? null : (TemplateLink) getLinks().get(0);
	}

	/**
	 * True when one of this port's links ends at the given port (any link, for this port itself).
	 */
	public boolean alreadyLinked(TemplateConnector other) {
		for (int i = 0; i < getLinks().size(); i++) {
			TemplateLink link = (TemplateLink) getLinks().get(i);
			if (link.getFromConnector() == other || link.getToConnector() == other) {
				return true;
			}
		}
		return false;
	}

	protected void geometryChange(Rectangle prevRect) {
		super.geometryChange(prevRect);
		Object[] links = getLinks().toArray();
		for (int i = 0; i < links.length; i++) {
			((TemplateLink) links[i]).connectorChange(this, 0);
		}
	}

	/**
	 * A port leaving the document takes its links with it.
	 */
	protected void ownerChange(Object oldOwner, Object newOwner) {
		super.ownerChange(oldOwner, newOwner);
		if (oldOwner != null && newOwner == null) {
			Object[] links = getLinks().toArray();
			for (int i = 0; i < links.length; i++) {
				((TemplateLink) links[i]).unlink();
			}
		}
	}

	public int getFromSpot() {
		return myFromSpot;
	}

	public void setFromSpot(int spot) {
		myFromSpot = spot;
	}

	public int getToSpot() {
		return myToSpot;
	}

	public void setToSpot(int spot) {
		myToSpot = spot;
	}

	public Point getLinkPoint(int spot, Point p) {
		return getSpotLocation(spot, p);
	}

	public Point getFromLinkPoint(Point p) {
		return getLinkPoint(getFromSpot(), p);
	}

	public Point getToLinkPoint(Point p) {
		return getLinkPoint(getToSpot(), p);
	}

	public Point getLinkPointFromPoint(Point p) {
		return getLinkPoint(0, p);
	}

	public double getFromLinkDir() {
		return getSpotDir(getFromSpot());
	}

	public double getToLinkDir() {
		return getSpotDir(getToSpot());
	}

	public int getEndSegmentLength() {
		return 10;
	}

	public boolean isValidSource() {
		return true;
	}

	public boolean isValidDestination() {
		return true;
	}

	public boolean validLink(TemplateConnector to) {
		return to != this && isValidSource() && to.isValidDestination();
	}

	/**
	 * Marks whether the link being drawn may end here; only marked ports attract it.
	 */
	public void connectorFlag(boolean valid) {
		myValidLink = valid;
	}

	public boolean isValidLink() {
		return myValidLink;
	}
}
