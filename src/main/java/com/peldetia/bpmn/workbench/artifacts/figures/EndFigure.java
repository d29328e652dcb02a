/*
 * Draws an end node as a 32x32 image square centred at the top of its bounds, with a name label
 * laid out below it, and registers a fixed set of named connection anchors on that square. The
 * constructor builds the vertical layout and children, then setAnchor fills the inherited
 * targetAnchors and sourceAnchors maps. FixedAnchor later reads each anchor's place against
 * getHandleBounds, so both must agree on the 0–10 grid. paintFigure refreshes the label text from
 * name on every paint and draws the image at the square's top-left corner.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.gef.handles.HandleBounds;
import org.eclipse.swt.graphics.Image;

public class EndFigure extends ActivityFigure implements HandleBounds { 
	private Image image;
	/**
	 * Reused as a scratch reference for every target anchor in setAnchor. Each put stores a newly
	 * created FixedAnchor, so after construction this field points only to the last one
	 * registered, in_proc33.
	 */
	private FixedAnchor inAnchor; 
	/**
	 * Reused the same way for source anchors; after construction it points to out_proc35.
	 */
	private FixedAnchor outAnchor; 
	
	public EndFigure(Image image) {
		super();	
		this.image = image;
		// Vertical stack centred on the minor axis without stretching, so each child keeps its
		// preferred width, sits centred horizontally and is one pixel from its neighbour.
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(1);
		layout.setVertical(true);			
		// The label carries the image as its icon but is hidden; the visible image is drawn by
		// paintFigure at the handle square instead.
		Label imageLbl = new Label();
		imageLbl.setIcon(image);
		imageLbl.setVisible(false);
		add(imageLbl);
		// activityName must exist before the first paint, because paintFigure calls setText on it
		// without a null check.
		activityName = new LabelName();
		activityName.setFont(getFont());
		add(activityName);	
		setLayoutManager(layout);
		// Anchors store only grid positions here; FixedAnchor.getLocation computes their pixel
		// locations on demand, so registering them before the figure has bounds still works.
		setAnchor();
		setOpaque(false);
	}
	/**
	 * Registers nine target and nine source anchors on each side of the handle square, using
	 * FixedAnchor's EndFigure branch, where one place unit is a tenth of the square: (5,0) is top
	 * centre, (0,5) left centre, (10,5) right centre and (5,10) bottom centre. Each key gets its
	 * own anchor object, so anchors that share a point are still separate map entries. Reusing a
	 * key would replace the earlier entry.
	 */
	private void setAnchor(){
		/*************input node anchors **************/
		inAnchor = new FixedAnchor(this);
		// Top centre: with a handle of (34,0,32,32), x = 34 + 5*32/10 = 50 and y = 0, before
		// translation to absolute coordinates.
		inAnchor.place = new Point(5, 0); //bisa diubah			
		targetAnchors.put("in_proc", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc1", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc2", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc3", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc4", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc5", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc6", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		targetAnchors.put("in_proc7", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(5, 0); //bisa diubah
		// in_proc81 completes the top group of nine. in_proc8 belongs to the left group below, so
		// the key suffixes do not run through the sides in order.
		targetAnchors.put("in_proc81", inAnchor);
		
		inAnchor = new FixedAnchor(this);
		// Left centre: x stays on the handle's left edge and y = 5*32/10 = 16 below its top.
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
		// Right centre: 10*32/10 = 32 puts x exactly on the handle's right edge.
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc17", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc18", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc19", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc20", inAnchor);	
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc21", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		// in_proc211 is the sixth of the nine right-side targets, placed between in_proc21 and
		// in_proc22.
		targetAnchors.put("in_proc211", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc22", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc23", inAnchor);
		inAnchor = new FixedAnchor(this);
		inAnchor.place = new Point(10, 5); //bisa diubah
		targetAnchors.put("in_proc24", inAnchor);			
		
		
		inAnchor = new FixedAnchor(this);
		// Bottom centre: y = 10*32/10 = 32, the handle's bottom edge.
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
		
		
		/*************output node anchors **************/
		outAnchor = new FixedAnchor(this);
		// Source anchors cover the same four points in a different order: right, bottom, top, then
		// left, nine each.
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc1", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc2", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc3", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc4", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc5", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc6", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc7", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc8", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(10, 5); //bisa diubah
		sourceAnchors.put("out_proc9", outAnchor);
		
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 10);
		// out_proc91 is the first bottom source; out_proc9 above is the last right-side one.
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
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc18", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc19", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc20", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc21", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc22", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc23", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc24", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
		sourceAnchors.put("out_proc25", outAnchor);
		outAnchor = new FixedAnchor(this);
		outAnchor.place = new Point(5, 0); //bisa diubah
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
	 * Sets the label text from name on every paint, then draws getImage() with its top-left at the
	 * handle square's top-left. super.paintFigure is not called, so no superclass painting runs
	 * here.
	 */
	public void paintFigure(Graphics g) {
		activityName.setText(name);	
		g.drawImage(getImage(), getHandleBounds().x, getHandleBounds().y);	 //handle located in left top
	}
	
	/**
	 * Crops the bounds to a 32-wide, 32-tall square at the top, centred horizontally. Bounds
	 * (0,0,100,60) give left and right insets of (100-32)/2 = 34 and a bottom inset of 60-32 = 28,
	 * so the result is (34,0,32,32). An odd width difference truncates: width 101 gives a square
	 * 33 wide. Bounds smaller than 32 give negative insets, and the square then extends past the
	 * bounds.
	 */
	public Rectangle getHandleBounds() {
		return getBounds().getCropped(new Insets(0, (getBounds().width - 32)/2, getBounds().height - 32 , (getBounds().width - 32)/2));
	}
	
}
