/*
 * Draws a start event as a 32-pixel image square centred at the top of its bounds, with the event
 * name in a label stacked beneath it, and offers a fixed set of connection anchors. The
 * constructor stacks a hidden icon label and the name label in a vertical toolbar layout, then
 * fills the inherited target and source anchor maps through setAnchor. On each repaint paintFigure
 * copies the current name into the label and draws the image at the corner of getHandleBounds, so
 * the image position always follows that method's square.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

/**
 * 
 * <strong>Purpose<strong/> Start Figure <strong>Description<strong/> <br>
 * Specific image will be shown with start event, with the event name label
 * below it <br>
 * 
 */

public class StartFigure extends ActivityFigure {

	/**
	 * Each of these two fields is overwritten for every anchor built in setAnchor, so after
	 * construction each holds only the last target or source anchor created; the maps keep all of
	 * them.
	 */
	private FixedAnchor inAnchor;
	private FixedAnchor outAnchor;
	/**
	 * Image passed to the constructor; it is also set as the icon of the hidden label.
	 */
	private Image image;

	/**
	 * 
	 * @param image the start event image
	 */
	public StartFigure(Image image) {
		super();
		this.image = image;
		// Vertical stack with children centred across the width at their preferred size rather
		// than stretched, one pixel apart.
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(1);
		layout.setVertical(true);

		// The icon label is kept invisible, so the image seen on screen comes from paintFigure,
		// not from this label.
		Label imageLbl = new Label();
		imageLbl.setIcon(image);
		imageLbl.setVisible(false);
		add(imageLbl);
		// activityName is the inherited name label; it is replaced here with a fresh LabelName and
		// given the figure's current font before being added below the icon.
		activityName = new LabelName();
		activityName.setFont(getFont());
		add(activityName);

		setLayoutManager(layout);
		setAnchor();

		// Not opaque, so no background rectangle is filled behind the image and label.
		setOpaque(false);
	}

	/**
	 * setting the anchor to this figure
	 */
	private void setAnchor() {
		// Registers 36 target anchors, nine at each of the places (5,0), (0,5), (10,5) and (5,10),
		// each a distinct FixedAnchor under its own key. Key numbers do not map cleanly to places:
		// in_proc, in_proc1 to in_proc7 and in_proc81 share (5,0), in_proc8 starts the (0,5)
		// group, and in_proc211 sits among the (10,5) keys, so look a key up here rather than
		// inferring its place from its number.
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc1", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc2", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc3", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc4", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc5", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc6", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc7", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc81", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc8", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc9", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc10", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc11", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc12", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc13", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc14", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc15", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc16", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc17", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc18", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc19", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc20", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc21", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc211", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc22", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc23", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc24", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc25", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc26", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc27", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc28", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc29", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc30", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc31", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc32", inAnchor);

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc33", inAnchor);

		// for source anchors
		outAnchor = new FixedAnchor(this);
		// Registers 36 source anchors, again nine per place but in the order (10,5), (5,10),
		// (5,0), (0,5); out_proc91 belongs to the (5,10) group ahead of out_proc10, and numbering
		// starts at out_proc1.
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc1", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc2", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc3", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc4", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc5", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc6", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc7", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc8", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc9", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc91", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc10", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc11", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc12", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc13", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc14", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc15", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc16", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc17", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc18", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc19", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc20", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc21", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc22", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc23", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc24", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc25", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc26", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc27", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc28", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc29", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc30", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc31", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc32", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc33", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc34", outAnchor);

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc35", outAnchor);
	}

	/**
	 * Does not call the inherited figure painting; it only refreshes the name label text from the
	 * name field and draws the image, so a renamed event shows its new name on the next repaint,
	 * while the label itself is painted as a child.
	 */
	@Override
	public void paintFigure(Graphics g) {
		activityName.setText(this.name);

		// Drawn at the top-left corner of the 32 by 32 square from getHandleBounds, which places
		// the image centred horizontally at the top of the figure.
		g.drawImage(getImage(), getHandleBounds().x, getHandleBounds().y);
	}

	/**
	 * @see com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure#getHandleBounds()
	 */
	@Override
	public Rectangle getHandleBounds() {
		// Crops the bounds with insets top 0, left and right (width - 32) / 2, bottom height - 32,
		// leaving a 32 by 32 square at the top, centred horizontally. Example: bounds x=10, y=20,
		// width 60, height 50 give left and right insets of 14 and a bottom inset of 18, so the
		// result is x=24, y=20, 32 by 32; with width 61 integer division still gives 14 on each
		// side, and the square comes out 33 wide.
		return this.getBounds().getCropped(
				new Insets(0, (this.getBounds().width - 32) / 2, this
						.getBounds().height - 32,
						(this.getBounds().width - 32) / 2));
	}
}
