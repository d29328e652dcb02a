package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Connection;
import org.eclipse.draw2d.BendpointConnectionRouter;
import org.eclipse.draw2d.geometry.PointList;

/**
 * Routes paths through their bendpoints (straight when there are none) and keeps the last routed points, which
 * PathFigure copies into the Path model.
 */
public class BPMNConnectionRouter extends BendpointConnectionRouter {

	private PointList points;

	public void route(Connection conn) {
		super.route(conn);
		points = conn.getPoints().getCopy();
	}

	public PointList getPoints() {
		return points;
	}
}
