/*
 * Draws an activity as an image above a name label: a vertical ToolbarLayout stacks a hidden icon
 * label and a LabelName. The constructor builds these children. It then fills the inherited
 * targetAnchors and sourceAnchors maps with thirty-six FixedAnchor instances each, keyed by
 * string. At paint time the name label gets the inherited name, and the image is drawn at the
 * top-left of getHandleBounds. getHandleBounds crops the figure's bounds to an imageSize box
 * centered horizontally at the top. imageSize must be non-null before paintFigure or
 * getHandleBounds runs, since both dereference it.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.HandleBounds;
import org.eclipse.swt.graphics.Image;

/**
 * Implementing HandleBounds lets GEF place selection handles around the image box from
 * getHandleBounds rather than around the whole figure, whose bounds also hold the name label
 * below.
 */
public class IntermediateFigure extends ActivityFigure implements HandleBounds{
	private Image image=null;
	/**
	 * Size of the drawn image; getHandleBounds sizes and centers the handle box from it.
	 */
	private Dimension imageSize;
	/**
	 * After setAnchor this holds only the last target anchor created (in_proc33); every other
	 * target anchor is reachable only through targetAnchors by its key.
	 */
	FixedAnchor inAnchor;
	/**
	 * Likewise holds only the last source anchor created (out_proc35); the rest live only in
	 * sourceAnchors.
	 */
	FixedAnchor outAnchor;
	
	
	public IntermediateFigure(Image image,Dimension imageSize) {
		this.image=image;
		this.imageSize=imageSize;
		// Children stack top to bottom, keep their preferred width because the minor axis is not
		// stretched, align left, and are one pixel apart.
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_TOPLEFT);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(1);
		layout.setVertical(true);
		
		// The icon label is added but kept invisible; the image the user sees comes from drawImage
		// in paintFigure, not from this label.
		Label imageLbl=new Label();
		imageLbl.setIcon(image);
		imageLbl.setVisible(false);
		add(imageLbl);
		// activityName is inherited; it is created here with this figure's current font and
		// becomes the second child, below the icon label.
		activityName = new LabelName();
		activityName.setFont(getFont());
		add(activityName);
		setLayoutManager(layout);
		setAnchor();
		setOpaque(false);
	}

	/**
	 * Registers four groups of nine target anchors and four groups of nine source anchors, each
	 * group sharing one place value. Every put uses a fresh FixedAnchor, so changing one anchor's
	 * place never moves another. Every key is distinct, so no put overwrites an earlier entry.
	 */
	private void setAnchor() {

		// Target group one, place (5,0): in_proc through in_proc7 plus in_proc81; in_proc8 belongs
		// to the next group, not this one.
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc1",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc2",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc3",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc4",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc5",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc6",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc7",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,0);
		targetAnchors.put("in_proc81",inAnchor);
		
		// Target group two, place (0,5): in_proc8 through in_proc16.
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc8",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc9",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc10",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc11",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc12",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc13",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc14",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc15",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(0,5);
		targetAnchors.put("in_proc16",inAnchor);
		
		// Target group three, place (10,5): in_proc17 through in_proc24, with in_proc211 between
		// in_proc21 and in_proc22.
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc17",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc18",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc19",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc20",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc21",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc211",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc22",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc23",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(10,5);
		targetAnchors.put("in_proc24",inAnchor);
		
		// Target group four, place (5,10): in_proc25 through in_proc33.
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc25",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc26",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc27",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc28",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc29",inAnchor);

		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc30",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc31",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc32",inAnchor);
		
		inAnchor= new FixedAnchor(this);
		inAnchor.place = new Point(5,10);
		targetAnchors.put("in_proc33",inAnchor);
		
		/** outwire connections */
		outAnchor = new FixedAnchor(this);
		// Source group one, place (10,5): out_proc1 through out_proc9; the source groups reuse the
		// four target place values in a different order.
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc1",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc2",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc3",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc4",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc5",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc6",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc7",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc8",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10,5);
		sourceAnchors.put("out_proc9",outAnchor);
		
		
		// Source group two, place (5,10): out_proc91 and out_proc10 through out_proc17.
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc91",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc10",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc11",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc12",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc13",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc14",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc15",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc16",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,10);
		sourceAnchors.put("out_proc17",outAnchor);
		
		
		outAnchor = new FixedAnchor(this);
		// Source group three, place (5,0): out_proc18 through out_proc26.
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc18",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc19",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc20",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc21",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc22",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc23",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc24",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc25",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5,0);
		sourceAnchors.put("out_proc26",outAnchor);
		
		
		outAnchor = new FixedAnchor(this);
		// Source group four, place (0,5): out_proc27 through out_proc35.
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc27",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc28",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc29",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc30",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc31",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc32",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc33",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc34",outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(0,5);
		sourceAnchors.put("out_proc35",outAnchor);
		
	}

	/**
	 * Overrides without calling super, so no default background is filled; draw2d still paints the
	 * children, including the name label, after this method. The label text is copied from the
	 * inherited name field on every paint, so a changed name shows at the next repaint.
	 */
	@Override
	public void paintFigure(Graphics g) {	
		activityName.setText(name);
		// The image's top-left corner goes at the handle box origin, which is horizontally
		// centered at the top of the figure.
		g.drawImage(
				getImage(), getHandleBounds().x,
				getHandleBounds().y);		
	}

	/**
	 * Crops the bounds with insets top 0, bottom height minus image height, and equal left and
	 * right of half the spare width. Example: bounds (100,50,60,80) with a 32x32 image gives side
	 * insets (60-32)/2=14 and bottom 48, so the result is (114,50,32,32).
	 */
	@Override
	public Rectangle getHandleBounds() {
		// Integer division drops the odd pixel: with width 61 each side is 14 and the box is 33
		// wide. If the figure is narrower than the image, the insets go negative and the box grows
		// past the bounds; width 20 gives sides -6 and a 32-wide box starting 6 pixels left.
		return getBounds().getCropped(
				new Insets(0, (getBounds().width - imageSize.width ) / 2,
						getBounds().height - imageSize.height, (getBounds().width - imageSize.width ) / 2));
	}
	
}
