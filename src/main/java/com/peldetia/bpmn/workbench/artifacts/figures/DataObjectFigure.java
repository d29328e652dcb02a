/*
 * Builds the diagram figure for a data object: an image label stacked above a name label, with a
 * fixed set of connection anchors spread around its border. The constructor lays out the two
 * labels and then calls setAnchor, which fills the inherited targetAnchors and sourceAnchors maps
 * with FixedAnchor objects keyed by name. Each repaint copies the inherited name field into the
 * name label. getHandleBounds narrows the selection handles to a box about 24 wide and 30 high at
 * the top center of the figure.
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
 * This class represents the dataObject artifact in a BPMN diagram
 * 
 *
 */
public class DataObjectFigure extends ActivityFigure {
	/**
	 * Working variables reused by setAnchor for each anchor it creates. After construction they
	 * hold only the last anchors made, "in_proc33" at (9,10) and "out_proc35" at (0,9), and the
	 * maps hold every anchor.
	 */
	private FixedAnchor inAnchor, outAnchor;

	/**
	 * This is the constructor of the class, it will init the image and the
	 * anchors
	 * 
	 * @param image
	 *            the image of the figure
	 */
	public DataObjectFigure(Image image) {

		// A vertical ToolbarLayout with centered minor alignment and no minor stretch keeps each
		// label at its preferred width, centered horizontally, with 1 pixel between children.
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(1);
		layout.setVertical(true);
		Label imageLbl = new Label();
		imageLbl.setIcon(image);
		// Children are stacked in the order they are added, so the image sits above the name
		// label.
		add(imageLbl);
		activityName = new LabelName();
		// The name label takes the figure's own font.
		activityName.setFont(getFont());
		add(activityName);
		setLayoutManager(layout);

		// Anchors are built here, so both anchor maps are complete as soon as the constructor
		// returns.
		setAnchor();

		// A non-opaque draw2d figure does not fill its bounds with the background color, so only
		// the children and whatever paintFigure draws are visible.
		setOpaque(false);
	}

	/**
	 * Registers 36 target anchors and 36 source anchors at the same border positions of a 0 to 10
	 * grid, where each edge gets points 1 through 9 and the four corner points are not used.
	 * Connections look anchors up by their string key, so a key must not change once saved
	 * diagrams or other code refer to it. Each key is paired with a fresh FixedAnchor, so no
	 * anchor object is shared between keys or maps.
	 */
	private void setAnchor() {
		//set IN anchors
		inAnchor = new FixedAnchor(this);
		// Top edge: y is 0 and x runs from 1 to 9.
		inAnchor.place = new Point(1, 0);
		targetAnchors.put("in_proc", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(2, 0);
		targetAnchors.put("in_proc1", inAnchor); //$NON-NLS-1$
		
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(3, 0);
		targetAnchors.put("in_proc2", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(4, 0);
		targetAnchors.put("in_proc3", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0);
		targetAnchors.put("in_proc4", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(6, 0);
		targetAnchors.put("in_proc5", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(7, 0);
		targetAnchors.put("in_proc6", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(8, 0);
		targetAnchors.put("in_proc7", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(9, 0);
		// Key suffixes do not follow the grid order. "in_proc81" is the last top point, while
		// "in_proc8" starts the left edge and "in_proc211" sits between "in_proc21" and
		// "in_proc22".
		targetAnchors.put("in_proc81", inAnchor); //$NON-NLS-1$

		
		inAnchor = new FixedAnchor(this);
		// Left edge: x is 0 and y runs from 1 to 9.
		inAnchor.place = new Point(0, 1);
		targetAnchors.put("in_proc8", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 2);
		targetAnchors.put("in_proc9", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 3);
		targetAnchors.put("in_proc10", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 4);
		targetAnchors.put("in_proc11", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 5);
		targetAnchors.put("in_proc12", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 6);
		targetAnchors.put("in_proc13", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 7);
		targetAnchors.put("in_proc14", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 8);
		targetAnchors.put("in_proc15", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(0, 9);
		targetAnchors.put("in_proc16", inAnchor); //$NON-NLS-1$
		
		
		inAnchor = new FixedAnchor(this);
		// Right edge: x is 10 and y runs from 1 to 9.
		inAnchor.place = new Point(10, 1);
		targetAnchors.put("in_proc17", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 2);
		targetAnchors.put("in_proc18", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 3);
		targetAnchors.put("in_proc19", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 4);
		targetAnchors.put("in_proc20", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5);
		targetAnchors.put("in_proc21", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 6);
		targetAnchors.put("in_proc211", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 7);
		targetAnchors.put("in_proc22", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 8);
		targetAnchors.put("in_proc23", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 9);
		targetAnchors.put("in_proc24", inAnchor); //$NON-NLS-1$
		
		
		inAnchor = new FixedAnchor(this);
		// Bottom edge: y is 10 and x runs from 1 to 9.
		inAnchor.place = new Point(1, 10);
		targetAnchors.put("in_proc25", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(2, 10);
		targetAnchors.put("in_proc26", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(3, 10);
		targetAnchors.put("in_proc27", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(4, 10);
		targetAnchors.put("in_proc28", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 10);
		targetAnchors.put("in_proc29", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(6, 10);
		targetAnchors.put("in_proc30", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(7, 10);
		targetAnchors.put("in_proc31", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(8, 10);
		targetAnchors.put("in_proc32", inAnchor); //$NON-NLS-1$

		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(9, 10);
		targetAnchors.put("in_proc33", inAnchor); //$NON-NLS-1$

		//set OUT anchors

		outAnchor = new FixedAnchor(this);
		// Source anchors start on the right edge, at x 10 with y from 1 to 9, keyed "out_proc1" to
		// "out_proc9".
		outAnchor.place = new Point(10, 1);
		sourceAnchors.put("out_proc1", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 2);
		sourceAnchors.put("out_proc2", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 3);
		sourceAnchors.put("out_proc3", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 4);
		sourceAnchors.put("out_proc4", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5);
		sourceAnchors.put("out_proc5", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 6);
		sourceAnchors.put("out_proc6", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 7);
		sourceAnchors.put("out_proc7", outAnchor); //$NON-NLS-1$

		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 8);
		sourceAnchors.put("out_proc8", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 9);
		sourceAnchors.put("out_proc9", outAnchor); //$NON-NLS-1$

		
		outAnchor = new FixedAnchor(this);
		// Bottom edge, y 10 with x from 1 to 9; the key "out_proc91" comes before "out_proc10".
		outAnchor.place = new Point(1, 10);
		sourceAnchors.put("out_proc91", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(2, 10);
		sourceAnchors.put("out_proc10", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(3, 10);
		sourceAnchors.put("out_proc11", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(4, 10);
		sourceAnchors.put("out_proc12", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		sourceAnchors.put("out_proc13", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(6, 10);
		sourceAnchors.put("out_proc14", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(7, 10);
		sourceAnchors.put("out_proc15", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(8, 10);
		sourceAnchors.put("out_proc16", outAnchor); //$NON-NLS-1$

		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(9, 10);
		sourceAnchors.put("out_proc17", outAnchor); //$NON-NLS-1$
		
		
		outAnchor = new FixedAnchor(this);
		// Top edge, y 0 with x from 1 to 9, keyed "out_proc18" to "out_proc26".
		outAnchor.place = new Point(1, 0);
		sourceAnchors.put("out_proc18", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(2, 0);
		sourceAnchors.put("out_proc19", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(3, 0);
		sourceAnchors.put("out_proc20", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(4, 0);
		sourceAnchors.put("out_proc21", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0);
		sourceAnchors.put("out_proc22", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(6, 0);
		sourceAnchors.put("out_proc23", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(7, 0);
		sourceAnchors.put("out_proc24", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(8, 0);
		sourceAnchors.put("out_proc25", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(9, 0);
		sourceAnchors.put("out_proc26", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		// Left edge, x 0 with y from 1 to 9, keyed "out_proc27" to "out_proc35".
		outAnchor.place = new Point(0, 1);
		sourceAnchors.put("out_proc27", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 2);
		sourceAnchors.put("out_proc28", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 3);
		sourceAnchors.put("out_proc29", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 4);
		sourceAnchors.put("out_proc30", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 5);
		sourceAnchors.put("out_proc31", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 6);
		sourceAnchors.put("out_proc32", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 7);
		sourceAnchors.put("out_proc33", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 8);
		sourceAnchors.put("out_proc34", outAnchor); //$NON-NLS-1$
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0, 9);
		sourceAnchors.put("out_proc35", outAnchor); //$NON-NLS-1$
	}

	/**
	 * @see ActivityFigure#paintFigure(Graphics)
	 */
	@Override
	public void paintFigure(Graphics g) {
		// The parent paints first, then the name label is given the current value of name, so a
		// changed name shows up at the next repaint.
		super.paintFigure(g);
		activityName.setText(name);
	}

	/**
	 * @see ActivityFigure#getHandleBounds()
	 */
	@Override
	public Rectangle getHandleBounds() {
		// Insets are top, left, bottom, right. Cropping removes equal side margins and everything
		// below the top 30 pixels. For example, bounds at (10,20) sized 100 by 60 give side insets
		// of 38 and a bottom inset of 30, so the handle box is at (48,20) sized 24 by 30. With an
		// odd width the integer halves leave the box 25 wide.
		return getBounds().getCropped(
				new Insets(0, (getBounds().width - 24) / 2, getBounds().height
						- 30, (getBounds().width - 24) / 2));
	}
}
