package com.peldetia.bpmn.workbench.artifacts.figures;

import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;

import java.util.Hashtable;
import java.util.Map;

import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.Figure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.HandleBounds;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * Base figure of every diagram element: the name label, the instance status and its colour, the
 * image, and the named source and target anchors that connections are looked up by.
 */
public abstract class ActivityFigure extends Figure implements HandleBounds {

	/** Anchors by the names a Path keeps as its source and target names. */
	protected Map<String, ConnectionAnchor> sourceAnchors = new Hashtable<String, ConnectionAnchor>();
	protected Map<String, ConnectionAnchor> targetAnchors = new Hashtable<String, ConnectionAnchor>();

	protected LabelName activityName = new LabelName();
	protected LabelFigure labelFig;
	protected String name;
	protected EbpacStatus status;
	private Image image;
	/** Whether the last point tested lay in getSelectedRegion(). */
	private boolean selectedArea;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
		activityName.setText(name == null ? "" : name);
		repaint();
	}

	public LabelName getActivityName() {
		return activityName;
	}

	/** The label the direct edit works on. */
	public LabelName getTblName() {
		return activityName;
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	public void setToolTipText(String text) {
		setToolTip(text == null || text.length() == 0 ? null : new Label(text));
	}

	public void setEbpaccStatus(EbpacStatus status) {
		this.status = status;
		repaint();
	}

	/**
	 * Colour of the instance status: running and completed activities are coloured, any other
	 * status (or none) gives null.
	 */
	public Color getColor() {
		if (status == EbpacStatus.RUNNING)
			return BPMNColorConstants.INSTANCE_RUNNING;
		if (status == EbpacStatus.COMPLETED)
			return BPMNColorConstants.INSTANCE_COMPLETED;
		return null;
	}

	public Rectangle getHandleBounds() {
		return getBounds();
	}

	/**
	 * Region inside the figure where a click does not select it; null for none.
	 */
	protected Rectangle getSelectedRegion() {
		return null;
	}

	public boolean selectedArea() {
		return selectedArea;
	}

	public boolean containsPoint(int x, int y) {
		Rectangle region = getSelectedRegion();
		selectedArea = region != null && region.contains(x, y);
		return super.containsPoint(x, y);
	}

	public ConnectionAnchor getSourceConnectionAnchor(String name) {
		return sourceAnchors.get(name);
	}

	public ConnectionAnchor getTargetConnectionAnchor(String name) {
		return targetAnchors.get(name);
	}

	public ConnectionAnchor getSourceConnectionAnchorAt(Point p) {
		return closestAnchor(sourceAnchors, p);
	}

	public ConnectionAnchor getTargetConnectionAnchorAt(Point p) {
		return closestAnchor(targetAnchors, p);
	}

	public String getSourceAnchorName(ConnectionAnchor c) {
		return anchorName(sourceAnchors, c);
	}

	public String getTargetAnchorName(ConnectionAnchor c) {
		return anchorName(targetAnchors, c);
	}

	private ConnectionAnchor closestAnchor(Map<String, ConnectionAnchor> anchors, Point p) {
		ConnectionAnchor closest = null;
		long min = Long.MAX_VALUE;
		for (ConnectionAnchor c : anchors.values()) {
			Point p2 = c.getLocation(null);
			long d = (long) p.getDistance2(p2);
			if (d < min) {
				min = d;
				closest = c;
			}
		}
		return closest;
	}

	private String anchorName(Map<String, ConnectionAnchor> anchors, ConnectionAnchor c) {
		for (Map.Entry<String, ConnectionAnchor> e : anchors.entrySet())
			if (e.getValue().equals(c))
				return e.getKey();
		return null;
	}
}
