/*
 * Draw2d figure that draws an activity as a rounded box with an optional small icon near its lower
 * middle and a name label filling the box above a 10-pixel bottom strip. The constructor first
 * fills the inherited target and source anchor maps with string-keyed FixedAnchor objects, then
 * installs TaskBorder and adds a scroll pane (a freeform layer as its contents) with the label.
 * TaskBorder does the drawing and, on each paint, also resizes the label and copies getName() into
 * the inherited activityName. getHandleBounds drops the same bottom 10 pixels the border leaves
 * outside the box, and setEbpaccStatus recolors the label.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;

import org.eclipse.draw2d.AbstractBorder;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class TaskFigure extends ActivityFigure{
	/**
	 * Freeform layer handed out by getContentsPane; it is the scroll pane's contents behind a
	 * FreeformViewport.
	 */
	private IFigure pane;
	/**
	 * Scratch references reused while filling the anchor maps; after setAnchor they point at the
	 * last anchors created, in_proc33 and out_proc35.
	 */
	private FixedAnchor inAnchor,outAnchor;
	/**
	 * Icon drawn by TaskBorder; when null the border paints no icon.
	 */
	private Image image;
	/**
	 * Wraps activityName so the border can size it and setEbpaccStatus can color it.
	 */
	private LabelFigure labelFig;
	/**
	 * setAnchor writes into the inherited anchor maps, so those maps must already be non-null once
	 * the superclass constructor has run.
	 */
	public TaskFigure(Image img){
		this.image=img;
		setAnchor();
		setBorder(new TaskBorder());
		ScrollPane scrollpane = new ScrollPane();
        // With both bars hidden the scroll pane only shows and clips its viewport, never scroll
        // controls.
        scrollpane.setHorizontalScrollBarVisibility(ScrollPane.NEVER);
        scrollpane.setVerticalScrollBarVisibility(ScrollPane.NEVER);
		pane = new FreeformLayer();
		pane.setLayoutManager(new FreeformLayout());
        // StackLayout gives each child of this figure the full client area, which with
        // TaskBorder's zero insets is the whole bounds.
        setLayoutManager(new StackLayout());
        scrollpane.setViewport(new FreeformViewport());
        scrollpane.setContents(pane);
        labelFig=new LabelFigure();
        labelFig.add(activityName);
        // The label goes onto the scroll pane itself, next to its viewport, not into the freeform
        // layer returned by getContentsPane.
        scrollpane.add(labelFig);
        add(scrollpane);
        
	}
	/**
	 * Each place has one coordinate at 0 or 10 and the other from 2 to 8, so all anchors lie along
	 * the edges of the 0 to 10 range. A new FixedAnchor is made per key because the maps keep
	 * references: reusing one object and changing its place would move every key sharing it.
	 * Several keys share a point, for example in_proc and in_proc1 both at (2,0), so either key
	 * resolves to the same position.
	 */
	private void setAnchor(){
		//in anchor
   		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(2,0);
        targetAnchors.put("in_proc",inAnchor);
   		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(2,0);
        targetAnchors.put("in_proc1",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(3,0);
        targetAnchors.put("in_proc2",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(4,0);
        targetAnchors.put("in_proc3",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(5,0);
        targetAnchors.put("in_proc4",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(6,0);
        targetAnchors.put("in_proc5",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(7,0);
        targetAnchors.put("in_proc6",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(8,0);
        targetAnchors.put("in_proc7",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(8,0);
        targetAnchors.put("in_proc81",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,2);
        targetAnchors.put("in_proc8",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,2);
        targetAnchors.put("in_proc9",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,3);
        targetAnchors.put("in_proc10",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,4);
        targetAnchors.put("in_proc11",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,5);
        targetAnchors.put("in_proc12",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,6);
        targetAnchors.put("in_proc13",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,7);
        targetAnchors.put("in_proc14",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,8);
        targetAnchors.put("in_proc15",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(0,8);
        targetAnchors.put("in_proc16",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,2);
        targetAnchors.put("in_proc17",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,2);
        targetAnchors.put("in_proc18",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,3);
        targetAnchors.put("in_proc19",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,4);
        targetAnchors.put("in_proc20",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,5);
        targetAnchors.put("in_proc21",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,6);
        targetAnchors.put("in_proc211",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,7);
        targetAnchors.put("in_proc22",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,8);
        targetAnchors.put("in_proc23",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(10,8);
        targetAnchors.put("in_proc24",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(2,10);
        targetAnchors.put("in_proc25",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(2,10);
        targetAnchors.put("in_proc26",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(3,10);
        targetAnchors.put("in_proc27",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(4,10);
        targetAnchors.put("in_proc28",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(5,10);
        targetAnchors.put("in_proc29",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(6,10);
        targetAnchors.put("in_proc30",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(7,10);
        targetAnchors.put("in_proc31",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(8,10);
        targetAnchors.put("in_proc32",inAnchor);
		inAnchor=new FixedAnchor(this);
        inAnchor.place=new Point(8,10);
        targetAnchors.put("in_proc33",inAnchor);
		//out anchor
   		outAnchor=new FixedAnchor(this);
		// Out anchors reuse exactly the set of points the in anchors use, listed from the right
		// edge, then bottom, top and left, under out_proc keys, with out_proc91 placed between
		// out_proc9 and out_proc10.
		outAnchor.place=new Point(10,2);
        sourceAnchors.put("out_proc1",outAnchor);
   		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,2);
        sourceAnchors.put("out_proc2",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,3);
        sourceAnchors.put("out_proc3",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,4);
        sourceAnchors.put("out_proc4",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,5);
        sourceAnchors.put("out_proc5",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,6);
        sourceAnchors.put("out_proc6",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,7);
        sourceAnchors.put("out_proc7",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,8);
        sourceAnchors.put("out_proc8",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(10,8);
        sourceAnchors.put("out_proc9",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(2,10);
        sourceAnchors.put("out_proc91",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(2,10);
        sourceAnchors.put("out_proc10",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(3,10);
        sourceAnchors.put("out_proc11",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(4,10);
        sourceAnchors.put("out_proc12",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(5,10);
        sourceAnchors.put("out_proc13",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(6,10);
        sourceAnchors.put("out_proc14",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(7,10);
        sourceAnchors.put("out_proc15",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(8,10);
        sourceAnchors.put("out_proc16",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(8,10);
        sourceAnchors.put("out_proc17",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(2,0);
        sourceAnchors.put("out_proc18",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(2,0);
        sourceAnchors.put("out_proc19",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(3,0);
        sourceAnchors.put("out_proc20",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(4,0);
        sourceAnchors.put("out_proc21",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(5,0);
        sourceAnchors.put("out_proc22",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(6,0);
        sourceAnchors.put("out_proc23",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(7,0);
        sourceAnchors.put("out_proc24",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(8,0);
        sourceAnchors.put("out_proc25",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(8,0);
        sourceAnchors.put("out_proc26",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,2);
        sourceAnchors.put("out_proc27",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,2);
        sourceAnchors.put("out_proc28",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,3);
        sourceAnchors.put("out_proc29",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,4);
        sourceAnchors.put("out_proc30",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,5);
        sourceAnchors.put("out_proc31",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,6);
        sourceAnchors.put("out_proc32",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,7);
        sourceAnchors.put("out_proc33",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,8);
        sourceAnchors.put("out_proc34",outAnchor);
		outAnchor=new FixedAnchor(this);
        outAnchor.place=new Point(0,8);
        sourceAnchors.put("out_proc35",outAnchor);
	}
	/**
	 * Returns the freeform layer, so anything added to it is placed by FreeformLayout inside the
	 * viewport rather than by this figure's StackLayout.
	 */
	public IFigure getContentsPane() {
		return pane;
	}
	/**
	 * Excludes the bottom 10 pixels the border draws outside the box; for bounds (0,0,100,60) the
	 * handle bounds are (0,0,100,50).
	 */
	public Rectangle getHandleBounds() {
		return getBounds().getCropped(new Insets(0, 0, 10, 0));
	}
	/**
	 * Inner, non-static class so paint can reach the enclosing figure's image, labelFig and
	 * getName().
	 */
	public class TaskBorder extends AbstractBorder{

		@Override
		public Insets getInsets(IFigure figure) {
			// Zero insets mean the border takes no room and the children cover the figure's full
			// bounds.
			return new Insets();
		}

		@Override
		public void paint(IFigure figure, Graphics g, Insets insets) {
			// The cast throws ClassCastException if this border is installed on a figure that is
			// not an ActivityFigure.
			ActivityFigure aFigure=(ActivityFigure)figure;
			Rectangle r=figure.getBounds().getCopy();
			// Width minus 1 keeps the right outline pixel inside the bounds; height minus 11 stops
			// the box one pixel above the 10-pixel strip that getHandleBounds also crops, drawn
			// with corner arcs 8 wide and 5 high.
			g.drawRoundRectangle(new Rectangle(r.x,r.y,r.width-1,r.height-11),8,5);
			// The icon's top-left sits 8 left of the horizontal center and 25 above the bottom;
			// for bounds (0,0,100,60) that is (42,35).
			Point point=new Point(r.x+r.width/2-8,r.y+r.height-25);
			if(image!=null){
				org.eclipse.swt.graphics.Rectangle rimg = image.getBounds();
				// The whole source image is scaled to 15 by 13, so at (42,35) it covers x 42 to 57
				// and y 35 to 48, inside the box above the cropped strip.
				g.drawImage(image,rimg.x,rimg.y,rimg.width,rimg.height,point.x,point.y,15,13);				
			}
			// The label's bounds and text are refreshed on every border paint, so they follow the
			// figure's current size and getName() as of that paint.
			labelFig.setBounds(new Rectangle(r.x,r.y,r.width,r.height-10));
			aFigure.activityName.setText(getName());
		}
		
	}
	/**
	 * Status is assigned before getColor() is called, so any use of status inside getColor sees
	 * the new value; the explicit repaint makes the label redraw in that color.
	 */
	public void setEbpaccStatus(EbpacStatus status) {
		this.status = status;
		labelFig.setColor(getColor());
		labelFig.repaint();
	}
}
