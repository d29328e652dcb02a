/*
 * Draws the figure's name as plain text one pixel in from its top-left corner. The child label
 * added in the constructor keeps its fixed initial text.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;

public class ActivityLabelFigure extends ActivityFigure {
	private Label label = new Label("ssdrsdsfxdf");

	public ActivityLabelFigure() {
		add(label);

	}

	public void paintFigure(Graphics g) {
		Rectangle r = bounds;

		Point point = getLocation().translate(0, 0);
		Rectangle rect = new Rectangle(point.x, point.y, 80, 30);

		if (rect != null)
			g.drawText(this.getName(), r.x + 1, r.y);
	}
}
