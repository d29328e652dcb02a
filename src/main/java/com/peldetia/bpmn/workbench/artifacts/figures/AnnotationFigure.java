/*
 * Draws an annotation as an open bracket on its left edge with the name text laid inside, and
 * gives it a fixed set of named connection anchors. The constructor adds the inherited name label
 * as a child and then registers 27 target and 27 source anchors into the inherited maps, keyed by
 * string. On each paint it draws the bracket, resizes the name label to the bounds inset by 2 px
 * and copies the current name into it, so name changes show on the next repaint.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class AnnotationFigure extends ActivityFigure {

	/**
	 * Scratch reference reused while building anchors. After construction it holds only the last
	 * target anchor, at (0,8), while the map holds all of them.
	 */
	private FixedAnchor inAnchor;

	/**
	 * Likewise reused; it ends up holding the out_proc35 anchor.
	 */
	private FixedAnchor outAnchor;

	/**
	 * The name label must be a child before painting sets its bounds. Anchors are created once
	 * here, since setAnchor has no other caller.
	 */
	public AnnotationFigure() {
		add(activityName);

		setAnchor();

	}

	/**
	 * Each group of nine anchors covers one side: x 2 to 8 with y 0, x 0 with y 2 to 8, or x 2 to
	 * 8 with y 10. The first and last value of each group are used twice under different keys.
	 * FixedAnchor decides how a place becomes a position. Target and source maps cover the same
	 * three sides, and no anchor sits on a fourth side. Lookups must use these exact keys, which
	 * are not consecutive.
	 */
	private void setAnchor() {

		// Top side targets, in_proc through in_proc7 plus in_proc81.
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(2, 0);
		this.targetAnchors.put("in_proc", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(2, 0);
		this.targetAnchors.put("in_proc1", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(3, 0);
		this.targetAnchors.put("in_proc2", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(4, 0);
		this.targetAnchors.put("in_proc3", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		this.targetAnchors.put("in_proc4", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(6, 0);
		this.targetAnchors.put("in_proc5", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(7, 0);
		this.targetAnchors.put("in_proc6", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(8, 0);
		this.targetAnchors.put("in_proc7", inAnchor);

		// Same place as in_proc7, so either key gives an anchor at (8,0).
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(8, 0);
		this.targetAnchors.put("in_proc81", inAnchor);

		// Left side targets, in_proc8 to in_proc16, with x fixed at 0 and y running 2 to 8.
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 2);
		this.targetAnchors.put("in_proc8", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 2);
		this.targetAnchors.put("in_proc9", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 3);
		this.targetAnchors.put("in_proc10", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 4);
		this.targetAnchors.put("in_proc11", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		this.targetAnchors.put("in_proc12", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 6);
		this.targetAnchors.put("in_proc13", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 7);
		this.targetAnchors.put("in_proc14", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 8);
		this.targetAnchors.put("in_proc15", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 8);
		this.targetAnchors.put("in_proc16", inAnchor);

		// Bottom side targets; the key numbering jumps from 16 to 25.
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(2, 10);
		this.targetAnchors.put("in_proc25", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(2, 10);
		this.targetAnchors.put("in_proc26", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(3, 10);
		this.targetAnchors.put("in_proc27", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(4, 10);
		this.targetAnchors.put("in_proc28", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		this.targetAnchors.put("in_proc29", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(6, 10);
		this.targetAnchors.put("in_proc30", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(7, 10);
		this.targetAnchors.put("in_proc31", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(8, 10);
		this.targetAnchors.put("in_proc32", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(8, 10);
		this.targetAnchors.put("in_proc33", inAnchor);

		// Source anchors go bottom, top, then left, mirroring the target places; out_proc91 and
		// out_proc10 share place (2,10).
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(2, 10);
		this.sourceAnchors.put("out_proc91", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(2, 10);
		this.sourceAnchors.put("out_proc10", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(3, 10);
		this.sourceAnchors.put("out_proc11", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(4, 10);
		this.sourceAnchors.put("out_proc12", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		this.sourceAnchors.put("out_proc13", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(6, 10);
		this.sourceAnchors.put("out_proc14", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(7, 10);
		this.sourceAnchors.put("out_proc15", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(8, 10);
		this.sourceAnchors.put("out_proc16", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(8, 10);
		this.sourceAnchors.put("out_proc17", outAnchor);

		// Top side sources, out_proc18 to out_proc26.
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(2, 0);
		this.sourceAnchors.put("out_proc18", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(2, 0);
		this.sourceAnchors.put("out_proc19", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(3, 0);
		this.sourceAnchors.put("out_proc20", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(4, 0);
		this.sourceAnchors.put("out_proc21", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		this.sourceAnchors.put("out_proc22", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(6, 0);
		this.sourceAnchors.put("out_proc23", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(7, 0);
		this.sourceAnchors.put("out_proc24", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(8, 0);
		this.sourceAnchors.put("out_proc25", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(8, 0);
		this.sourceAnchors.put("out_proc26", outAnchor);

		// Left side sources, out_proc27 to out_proc35.
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 2);
		this.sourceAnchors.put("out_proc27", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 2);
		this.sourceAnchors.put("out_proc28", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 3);
		this.sourceAnchors.put("out_proc29", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 4);
		this.sourceAnchors.put("out_proc30", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		this.sourceAnchors.put("out_proc31", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 6);
		this.sourceAnchors.put("out_proc32", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 7);
		this.sourceAnchors.put("out_proc33", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 8);
		this.sourceAnchors.put("out_proc34", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 8);
		this.sourceAnchors.put("out_proc35", outAnchor);

	}

	/**
	 * Draws a bracket whose arms are a fixed 40 px whatever the width. For bounds (10,20,100,50)
	 * the lines are (10,20)-(50,20), (10,20)-(10,68) and (10,68)-(50,68), so the bottom arm sits 2
	 * px above the lower edge.
	 */
	public void paintFigure(Graphics g) {
		Rectangle r = bounds;
		g.drawLine(r.x, r.y, r.x + 40, r.y);
		g.drawLine(r.x, r.y, r.x, r.y + r.height - 2);
		g.drawLine(r.x, r.y + r.height - 2, r.x + 40, r.y + r.height - 2);

		// getLocation is the top-left corner of the bounds, so the name area is the bounds shrunk
		// by 2 px per side: (12,22,96,46) in the example above.
		Point point1 = getLocation().translate(2, 2);

		Rectangle rect1 = new Rectangle(point1.x, point1.y, r.width - 4,
				r.height - 4);
		
		// Bounds and text are set on every paint, so moving, resizing or renaming the figure takes
		// effect here.
		activityName.setBounds(rect1);
		activityName.setText(this.name);

	}
}
