/*
 * Draws an off-page connector as a downward-pointing pentagon with the name stacked inside. It
 * registers one named target anchor and one named source anchor for connections.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.MarginBorder;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Off-page connector: a pentagon pointing down, with the name inside.
 */
public class OffPageFigure extends ActivityFigure {

	public OffPageFigure() {
		// The name fills the rectangular top part, above the point.
		setLayoutManager(new StackLayout());
		// The 16-point bottom margin keeps the name out of the pointed lower part.
		setBorder(new MarginBorder(2, 2, 16, 2));
		add(activityName);
		FixedAnchor anchor = new FixedAnchor(this);
		anchor.place = new Point(5, 0);
		targetAnchors.put("in_proc", anchor);
		anchor = new FixedAnchor(this);
		anchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc", anchor);
	}

	public void paintFigure(Graphics g) {
		Rectangle r = getBounds();
		PointList shape = new PointList();
		shape.addPoint(r.x, r.y);
		shape.addPoint(r.right() - 1, r.y);
		// The sides run down to two thirds of the height; for a height of 30 the corners sit at
		// y+20 and the tip at the bottom centre.
		shape.addPoint(r.right() - 1, r.y + r.height * 2 / 3);
		shape.addPoint(r.x + r.width / 2, r.bottom() - 1);
		shape.addPoint(r.x, r.y + r.height * 2 / 3);
		g.drawPolygon(shape);
	}
}
