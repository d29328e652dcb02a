/*
 * Keeps a drawn link between two connectors. It registers itself with each end connector and keeps
 * a polyline stroke whose points calculateStroke rebuilds. Setting an end detaches the link from
 * the old connector, attaches it to the new one, rebuilds the stroke, then calls update with the
 * old connector. When the owner changes from non-null to null, unlink detaches the link from both
 * connectors and from its layer or view.
 */
package com.talnevia.workbench.studio.standard;

import java.awt.Point;

public class TemplateLink extends EBPACDraw {

	/**
	 * Reason codes for update. setFromConnector and setToConnector send the first two, passing the
	 * previous connector as the old value.
	 */
	public final static int ChangedFromConnector = 201;
	public final static int ChangedToConnector = 202;
	public final static int ChangedOrthogonal = 203;

	private TemplateConnector myFromConnector;
	private TemplateConnector myToConnector;

	public TemplateLink() {
		super();
		myFromConnector = null;
		myToConnector = null;

		//	not resizeable
		int flags = getFlags();
		flags &= (~Resizable);
		setFlags(flags);
	}

	public TemplateLink(TemplateConnector from, TemplateConnector to) {
		super();
		//	not resizeable
		int flags = getFlags();
		flags &= (~Resizable);
		setFlags(flags);

		myFromConnector = from;
		myToConnector = to;
		
		
		if (myFromConnector != null) {
			myFromConnector.addLink(this);
		}

		if (myToConnector != null) {
			myToConnector.addLink(this);
		}
		// Builds the stroke only when both ends are non-null; otherwise calculateStroke returns
		// without touching the points.
		calculateStroke();
	}

	/**
	 * Same as the two-connector constructor, except that the stroke is built only when draw is
	 * true; otherwise the points stay as the base constructor left them.
	 */
	public TemplateLink(TemplateConnector from, TemplateConnector to, boolean draw) {
		super();
		//	not resizeable
		int flags = getFlags();
		flags &= (~Resizable);
		setFlags(flags);

		myFromConnector = from;
		myToConnector = to;
		
		if (myFromConnector != null) {
			myFromConnector.addLink(this);
		}

		if (myToConnector != null) {
			myToConnector.addLink(this);
		}
		if (draw) {
			calculateStroke();
		}
	}
	
	@Override
	public TemplateComponent copyObject(EBPACEdit view) {
		// The copy has both connector references cleared, so it is not registered with, or
		// attached to, the source's connectors.
		TemplateLink newLink = (TemplateLink) super.copyObject(view);
		if (newLink != null) {
			view.delay(this);
			newLink.myFromConnector = null;
			newLink.myToConnector = null;
		}
		return newLink;
	}

	public void unlink() {
		TemplateConnector connector = getFromConnector();
		if (connector != null){
			connector.removeLink(this);
		}
		connector = getToConnector();
		if (connector != null) {
			connector.removeLink(this);
		}
		TemplateLayer layer = getLayer();
		if (layer != null) {
			layer.removeObject(this);
		}
		else {
			TemplateViewArea view = getView();
			if (view != null)
				view.removeObject(this);
		}
	}

	@Override
	protected void gainedSelection(TemplateGroup object) {
		super.gainedSelection(object);
	}

	@Override
	protected void ownerChange(Object oldOwner, Object newOwner) {
		super.ownerChange(oldOwner, newOwner);
		// Unlinks only when the link leaves an owner and gets none, not when it moves between
		// owners.
		if (oldOwner != null && newOwner == null)
			unlink();
	}

	public void connectorChange(TemplateConnector connector, int reason) {
		// reasons 301 and 302 leave the stroke as it is
		if (reason != 301
			&& reason != 302) {

			// For a self-link the connector equals both ends, so this first branch is taken. A
			// rebuild happens only when the connector's link point no longer matches the stroke's
			// first point.
			if (connector != null
				&& connector.equals(getFromConnector())
				&& connector.getFromSpot() != -1) {

				Point fromLink = new Point();
				fromLink = connector.getFromLinkPoint(fromLink);

				Point toLink = getPoint(0);
				if (!fromLink.equals(toLink)) {
					calculateStroke();
				}
			}
			else if (
				connector != null
					&& connector.equals(getToConnector())
					&& connector.getToSpot() != -1) {

				Point toLink = new Point();
				toLink = connector.getToLinkPoint(toLink);

				Point fromLink = getPoint(getNumPoints() - 1);
				if (!toLink.equals(fromLink)) {
					calculateStroke();
				}
			}
			else {
				// A null connector, or one without a spot on the matching end, always rebuilds.
				calculateStroke();
			}
		}
	}

	public final void connectorChange() {
		// Reason 0 with a null connector reaches the final else, so this always rebuilds the
		// stroke.
		connectorChange(null, 0);
	}

	protected int getFirstPickPoint() {
		// With four or more points the end points are excluded from picking: for 4 points the
		// range is 1..2, for 3 points it is 0..2.
		if (getNumPoints() >= 4) {
			return 1;
		}
		else {
			return 0;
		}
	}

	protected int getLastPickPoint() {
		if (getNumPoints() >= 4) {
			return getNumPoints() - 2;
		}
		else {
			return getNumPoints() - 1;
		}
	}

	public TemplateConnector getFromConnector() {
		return myFromConnector;
	}

	public TemplateConnector getToConnector() {
		return myToConnector;
	}

	public void setFromConnector(TemplateConnector newFrom) {
		TemplateConnector oldFrom = getFromConnector();
		// Null-safe comparison. Setting the current connector again changes nothing and sends no
		// update.
		if (oldFrom == null ? newFrom != null : !oldFrom.equals(newFrom)) {
			if (oldFrom != null) {
				oldFrom.removeLink(this);
			}

			myFromConnector = newFrom;
			if (myFromConnector != null) {
				myFromConnector.addLink(this);
			}
			calculateStroke();

			update(ChangedFromConnector, 0, oldFrom);
		}
	}

	public void setToConnector(TemplateConnector newTo) {
		TemplateConnector oldTo = getToConnector();
		if (oldTo == null ? newTo != null : !oldTo.equals(newTo)) {
			if (oldTo != null) {
				oldTo.removeLink(this);
			}

			myToConnector = newTo;
			if (myToConnector != null) {
				myToConnector.addLink(this);
			}

			calculateStroke();

			update(ChangedToConnector, 0, oldTo);
		}
	}

	void calculateStroke() {
		TemplateConnector fromStart = getFromConnector();
		TemplateConnector toEnd = getToConnector();

		if (fromStart == null) {
			return;
		}
		if (toEnd == null) {
			return;
		}

		// Requires distinct connectors, so a self-link always takes the four-point path even when
		// neither end has a spot.
		if (!fromStart.equals(toEnd)
			&& fromStart.getFromSpot() == -1
			&& toEnd.getToSpot() == -1) {

			// Both ends lack a spot, so a straight two-point stroke is used. Points are rebuilt
			// with updates suspended and announced once as ChangedAllPoints.
			foredate(ChangedAllPoints);
			setSuspendUpdates(true);
			removeAllPoints();

			Point fromPoint = new Point();
			fromPoint = fromStart.getLinkPointFromPoint(fromPoint);
			addPoint(fromPoint);
			fromPoint = toEnd.getLinkPointFromPoint(fromPoint);
			addPoint(fromPoint);

			setSuspendUpdates(false);
			update(ChangedAllPoints, 0, null);

		}
		else {
			// The check flag records whether the link starts and ends on the same connector.
			setCheckFlag(fromStart.equals(toEnd));

			Point fromPoint = new Point();
			int fromXOffset = 0;
			int fromYOffset = 0;

			//calculate from point
			if (fromStart.getFromSpot() != -1) {
				fromPoint = fromStart.getFromLinkPoint(fromPoint);

				int length = fromStart.getEndSegmentLength();
				double dir = fromStart.getFromLinkDir();
				// For a self-link the from direction turns by +1 radian and the to direction by
				// -1, and both offsets are scaled by 4, so the loop splays outward. Example:
				// length 10, dir 0 becomes 1, giving (int)5.40 and (int)8.41, i.e. (5, 8), then
				// (20, 32).
				if (fromStart.equals(toEnd)) {
					dir += 1;
				}
				fromXOffset = (int) (length * Math.cos(dir));
				fromYOffset = (int) (length * Math.sin(dir));

				if (fromStart.equals(toEnd)) {
					fromXOffset *= 4;
					fromYOffset *= 4;
				}
			}

			Point toPoint = new Point();
			int toXOffset = 0;
			int toYOffset = 0;

			//calculate to point
			if (toEnd.getToSpot() != -1) {
				toPoint = toEnd.getToLinkPoint(toPoint);

				int length = toEnd.getEndSegmentLength();
				double dir = toEnd.getToLinkDir();
				if (fromStart.equals(toEnd)) {
					dir -= 1;
				}
				toXOffset = (int) (length * Math.cos(dir));
				toYOffset = (int) (length * Math.sin(dir));

				if (fromStart.equals(toEnd)) {
					toXOffset *= 4;
					toYOffset *= 4;
				}
			}

			// An end without a spot keeps a zero offset, so its middle point lands on the end
			// point itself.
			if (fromStart.getFromSpot() == -1) {
				fromPoint = fromStart.getLinkPointFromPoint(fromPoint);
			}

			if (toEnd.getToSpot() == -1) {
				toPoint = toEnd.getLinkPointFromPoint(toPoint);
			}

			foredate(ChangedAllPoints);
			setSuspendUpdates(true);
			removeAllPoints();

			// Points are ordered from point, from elbow, to elbow, to point; connectorChange
			// compares against the first and last of these.
			addPoint(fromPoint);
			addPoint(fromPoint.x + fromXOffset, fromPoint.y + fromYOffset);
			addPoint(toPoint.x + toXOffset, toPoint.y + toYOffset);
			addPoint(toPoint);

			setSuspendUpdates(false);
			update(ChangedAllPoints, 0, null);
		}
	}
}
