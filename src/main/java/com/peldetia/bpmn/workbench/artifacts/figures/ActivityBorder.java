/*
 * Draws a rounded outline for subprocess figures and, while painting, also lays out the figure's
 * child labels and refreshes its name text. The drawing path is chosen by the runtime class of the
 * activity figure given to the constructor. Both paths dereference the label without a null check,
 * so painting either subprocess kind needs the three-argument constructor.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class ActivityBorder extends AbstractBorder {

	private ActivityFigure activityFigure;
	private Label label;
	private Image image;

	public ActivityBorder(ActivityFigure activityFigure) {
		this.activityFigure = activityFigure;
	}

	public ActivityBorder(ActivityFigure activityFigure, Image image) {
		this.activityFigure = activityFigure;
		this.image = image;
	}

	public ActivityBorder(ActivityFigure activityFigure, Label label,
			Image image) {
		this.activityFigure = activityFigure;
		this.image = image;
		this.label = label;
	}

	private String getName() {
		return activityFigure.getName();
	}


	/**
	 * Embedded is tested before independent; any other activity class draws nothing and leaves the
	 * child labels untouched.
	 */
	public void paint(IFigure figure, Graphics g, Insets in) {
		if (this.activityFigure instanceof EmbeddedSubprocessFigure)
			paintEmbeddedSubProcess(figure, g, in);
		else if (this.activityFigure instanceof IndependentSubprocessFigure)
			paintIndependentSubProcess(figure, g, in);

	}

	/**
	 * Example: bounds 100x60 at (0,0) give a 99x49 outline with arcs 8 and 5, a 100x50 name area,
	 * and the icons at (42,35).
	 */
	private void paintIndependentSubProcess(IFigure figure, Graphics g,
			Insets in) {

		Rectangle r = figure.getBounds().getCopy();

		g
				.drawRoundRectangle(new Rectangle(r.x, r.y, r.width - 1,
						r.height - 11), 8, 5);

		this.activityFigure.labelFig
				.setBounds(new Rectangle(r.x, r.y, r.width, r.height - 10));
		addImage(g, figure);
		this.activityFigure.activityName.setText(this.getName());
	}

	/**
	 * Arcs grow with size, so bounds 100x60 give (100+60)/14 = 11. The name area is a fixed 26 px
	 * strip at the top, and the label sits at (42,34) with the image 16 px to its right.
	 */
	private void paintEmbeddedSubProcess(IFigure figure, Graphics g, Insets in) {
		Rectangle r = figure.getBounds().getCopy();
		g
				.drawRoundRectangle(new Rectangle(r.x, r.y, r.width - 1,
						r.height - 11), (r.width + r.height) / 14,
						(r.width + r.height) / 14);

		this.activityFigure.labelFig
				.setBounds(new Rectangle(r.x, r.y, r.width, 26));
		org.eclipse.swt.graphics.Rectangle rimg;

		Point point = figure.getBounds().getLocation().translate(
				r.width / 2 - 8, r.height - 26);
		Rectangle rect = new Rectangle(point.x, point.y, 15, 15);

		label.setBounds(rect);

		this.activityFigure.activityName.setText(this.getName());
		if (image != null) {

			rimg = image.getBounds();
			g.drawImage(image, rimg.x, rimg.y, rimg.width, rimg.height,
					point.x + 16, point.y, 15, 15);
		}
	}

	/**
	 * With zero insets the outline is drawn inside the figure's own bounds, and children keep the
	 * full client area.
	 */
	public Insets getInsets(IFigure figure) {
		return new Insets(0, 0, 0, 0);
	}


	/**
	 * Both branches place the 15x15 label; only a non-null image is also drawn, scaled to 15x14
	 * just right of the label.
	 */
	private void addImage(Graphics g, IFigure figure) {

		Rectangle r = figure.getBounds();
		Point point = new Point(r.x + r.width / 2 - 8, r.y + r.height - 25);

		org.eclipse.swt.graphics.Rectangle rimg;
		if (this.image == null) {
			Rectangle rect = new Rectangle(point.x, point.y, 15, 15);

			label.setBounds(rect);
		} else {
			Rectangle rect = new Rectangle(point.x, point.y, 15, 15);

			label.setBounds(rect);

			rimg = image.getBounds();

			g.drawImage(image, rimg.x, rimg.y, rimg.width, rimg.height,
					point.x + 16, point.y, 15, 14);

		}

	}

}
