/*
 * Draws an embedded subprocess as an opaque, bordered box whose client area stacks a scroll pane
 * around a freeform layer, the model's label and an activity-name figure. The constructor builds
 * that tree first and then fills the inherited target and source anchor maps with fixed points
 * around the edge, so anchor lookups by key work as soon as the figure exists. Child figures go
 * into the freeform layer returned by getContentsPane. Selection handles use bounds trimmed at the
 * bottom, and a status change recolors and repaints the name figure.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.editpart.EmbeddedSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.model.EmbeddedSubprocess;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FreeformLayer;
import org.eclipse.draw2d.FreeformLayout;
import org.eclipse.draw2d.FreeformViewport;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ScrollPane;
import org.eclipse.draw2d.StackLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class EmbeddedSubprocessFigure extends ActivityFigure {

	/**
	 * Taken from the model rather than created here, so the model and this figure hold the same
	 * Label object; it is also handed to the border.
	 */
	private org.eclipse.draw2d.Label label;
	/**
	 * Scratch variable for setAnchor; after construction it still points at the last target anchor
	 * built, the one at (9,10) under "in_proc33".
	 */
	private FixedAnchor inAnchor;
	/**
	 * Scratch variable like inAnchor; after construction it holds the last source anchor, the one
	 * at (0,9) under "out_proc35".
	 */
	private FixedAnchor outAnchor;
	/**
	 * Freeform layer inside the scroll pane's viewport, where child figures are placed at their
	 * own constraint bounds.
	 */
	private IFigure pane;

	/**
	 * The name parameter is not read here; the name figure is built from the inherited
	 * activityName instead.
	 */
	public EmbeddedSubprocessFigure(EmbeddedSubprocessPart subProcessPart, String name, Image image) {
		// The cast requires getActivity to return an EmbeddedSubprocess, otherwise construction
		// fails with a ClassCastException; the label is fetched first because the border on the
		// next line needs it.
		label = ((EmbeddedSubprocess) subProcessPart.getActivity()).getLabel();

		/* set border */
		this.setBorder(new ActivityBorder(this, label, image));

		/* content pane */
		ScrollPane scrollPane = new ScrollPane();
		// Both bars are hidden, so contents beyond the viewport can't be reached through scroll
		// bars.
		scrollPane.setHorizontalScrollBarVisibility(ScrollPane.NEVER);
		scrollPane.setVerticalScrollBarVisibility(ScrollPane.NEVER);

		pane = new FreeformLayer();
		pane.setLayoutManager(new FreeformLayout());

		// StackLayout gives every child the whole client area, so the scroll pane and the label
		// overlap, and the label, added later, paints on top.
		this.setLayoutManager(new StackLayout());
		this.add(scrollPane);
		// The viewport must be set before setContents, because setContents puts the contents into
		// whatever viewport the pane holds at that moment.
		scrollPane.setViewport(new FreeformViewport());
		scrollPane.setContents(pane);
		this.setBackgroundColor(ColorConstants.listBackground);
		this.add(label);
		// Opaque plus the background color set above makes the figure fill its own background
		// before children paint.
		this.setOpaque(true);
		
		// The name figure is a child of the scroll pane itself, not of the freeform layer, so it
		// is not among the freeform contents.
		labelFig = new LabelFigure();
		labelFig.add(activityName);
		scrollPane.add(labelFig);
		
		// Runs last so every anchor is created for the fully built figure.
		setAnchor();
	}

	/**
	 * Builds 36 target and 36 source anchors on a grid whose coordinates run from 0 to 10; each
	 * side gets nine points from 1 to 9, and the four corners are never used. Keys are stored as
	 * written, and their numbering does not follow position, so renaming one changes which point a
	 * key reaches.
	 */
	private void setAnchor() {
		// local top
		inAnchor=new FixedAnchor(this);
		// Top edge, y = 0, x from 1 to 9.
		inAnchor.place=new Point(1,0);
		targetAnchors.put("in_proc", inAnchor);

		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(2,0);
		targetAnchors.put("in_proc1", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(3,0);
		targetAnchors.put("in_proc2", inAnchor);

		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(4,0);
		targetAnchors.put("in_proc3", inAnchor);

		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(5,0);
		targetAnchors.put("in_proc4", inAnchor);

		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(6,0);
		targetAnchors.put("in_proc5", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(7,0);
		targetAnchors.put("in_proc6", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(8,0);
		targetAnchors.put("in_proc7", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(9,0);
		// The ninth top point is keyed "in_proc81", while "in_proc8" below is the first left point
		// (0,1).
		targetAnchors.put("in_proc81", inAnchor);
		
		// left
		inAnchor=new FixedAnchor(this);
		// Left edge, x = 0, y from 1 to 9.
		inAnchor.place=new Point(0,1);
		targetAnchors.put("in_proc8", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,2);
		targetAnchors.put("in_proc9", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,3);
		targetAnchors.put("in_proc10", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,4);
		targetAnchors.put("in_proc11", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,5);
		targetAnchors.put("in_proc12", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,6);
		targetAnchors.put("in_proc13", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,7);
		targetAnchors.put("in_proc14", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,8);
		targetAnchors.put("in_proc15", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(0,9);
		targetAnchors.put("in_proc16", inAnchor);
		
		// RIGHT
		inAnchor=new FixedAnchor(this);
		// Right edge, x = 10, y from 1 to 9; "in_proc211" sits between "in_proc21" and
		// "in_proc22".
		inAnchor.place=new Point(10,1);
		targetAnchors.put("in_proc17", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,2);
		targetAnchors.put("in_proc18", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,3);
		targetAnchors.put("in_proc19", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,4);
		targetAnchors.put("in_proc20", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,5);
		targetAnchors.put("in_proc21", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,6);
		targetAnchors.put("in_proc211", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,7);
		targetAnchors.put("in_proc22", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,8);
		targetAnchors.put("in_proc23", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(10,9);
		targetAnchors.put("in_proc24", inAnchor);
	
		// bottom
		inAnchor=new FixedAnchor(this);
		// Bottom edge, y = 10, x from 1 to 9.
		inAnchor.place=new Point(1,10);
		targetAnchors.put("in_proc25", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(2,10);
		targetAnchors.put("in_proc26", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(3,10);
		targetAnchors.put("in_proc27", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(4,10);
		targetAnchors.put("in_proc28", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(5,10);
		targetAnchors.put("in_proc29", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(6,10);
		targetAnchors.put("in_proc30", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(7,10);
		targetAnchors.put("in_proc31", inAnchor);
		
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(8,10);
		targetAnchors.put("in_proc32", inAnchor);
	
		inAnchor=new FixedAnchor(this);
		inAnchor.place=new Point(9,10);
		targetAnchors.put("in_proc33", inAnchor);
		
		// RIGHT
		outAnchor=new FixedAnchor(this);
		// Source anchors reuse the same grid points as the target anchors but are separate objects
		// in a separate map, starting here with the right edge.
		outAnchor.place=new Point(10,1);
		sourceAnchors.put("out_proc1", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,2);
		sourceAnchors.put("out_proc2", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,3);
		sourceAnchors.put("out_proc3", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,4);
		sourceAnchors.put("out_proc4", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,5);
		sourceAnchors.put("out_proc5", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,6);
		sourceAnchors.put("out_proc6", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,7);
		sourceAnchors.put("out_proc7", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,8);
		sourceAnchors.put("out_proc8", outAnchor);
				
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(10,9);
		sourceAnchors.put("out_proc9", outAnchor);
		
		// bottom
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(1,10);
		// The first bottom source point is keyed "out_proc91", and numbering continues with
		// "out_proc10" at (2,10).
		sourceAnchors.put("out_proc91", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(2,10);
		sourceAnchors.put("out_proc10", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(3,10);
		sourceAnchors.put("out_proc11", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(4,10);
		sourceAnchors.put("out_proc12", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(5,10);
		sourceAnchors.put("out_proc13", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(6,10);
		sourceAnchors.put("out_proc14", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(7,10);
		sourceAnchors.put("out_proc15", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(8,10);
		sourceAnchors.put("out_proc16", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(9,10);
		sourceAnchors.put("out_proc17", outAnchor);
		
		// local top
		outAnchor=new FixedAnchor(this);
		// Top edge sources carry keys "out_proc18" to "out_proc26".
		outAnchor.place=new Point(1,0);
		sourceAnchors.put("out_proc18", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(2,0);
		sourceAnchors.put("out_proc19", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(3,0);
		sourceAnchors.put("out_proc20", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(4,0);
		sourceAnchors.put("out_proc21", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(5,0);
		sourceAnchors.put("out_proc22", outAnchor);

		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(6,0);
		sourceAnchors.put("out_proc23", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(7,0);
		sourceAnchors.put("out_proc24", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(8,0);
		sourceAnchors.put("out_proc25", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(9,0);
		sourceAnchors.put("out_proc26", outAnchor);
		
		// left
		outAnchor=new FixedAnchor(this);
		// Left edge sources carry keys "out_proc27" to "out_proc35".
		outAnchor.place=new Point(0,1);
		sourceAnchors.put("out_proc27", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,2);
		sourceAnchors.put("out_proc28", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,3);
		sourceAnchors.put("out_proc29", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,4);
		sourceAnchors.put("out_proc30", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,5);
		sourceAnchors.put("out_proc31", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,6);
		sourceAnchors.put("out_proc32", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,7);
		sourceAnchors.put("out_proc33", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,8);
		sourceAnchors.put("out_proc34", outAnchor);
		
		outAnchor=new FixedAnchor(this);
		outAnchor.place=new Point(0,9);
		sourceAnchors.put("out_proc35", outAnchor);
	
	}

	/**
	 * Returns the freeform layer, not the figure itself, so children added through it are laid out
	 * by FreeformLayout inside the viewport.
	 */
	public IFigure getContentsPane() {
		return pane;
	}

	/**
	 * Cuts 10 pixels off the bottom only, since Insets takes top, left, bottom, right; bounds
	 * (20,30,100,60) give handle bounds (20,30,100,50).
	 */
	@Override
	public Rectangle getHandleBounds() {
		return getBounds().getCropped(new Insets(0, 0, 10, 0));
	}
	/**
	 * The status is stored before getColor runs, so the color is computed after status holds the
	 * new value; repaint then redraws the name figure with it.
	 */
	@Override
	public void setEbpaccStatus(EbpacStatus status) {
		this.status=status;
		labelFig.setColor(getColor());
		labelFig.repaint();
	}

}
