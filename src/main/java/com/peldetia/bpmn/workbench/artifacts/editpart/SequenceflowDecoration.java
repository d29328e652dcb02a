/*
 * An arrowhead decoration, scaled by 3 with a white background, whose fill is drawn as an oval
 * over its bounds; it also fills two static point lists that all instances share.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolylineDecoration;
import org.eclipse.draw2d.geometry.PointList;

/**
 * 箭头装饰
 */
public class SequenceflowDecoration extends PolylineDecoration {
	
	public static final PointList COND_TIP = new PointList();
	public static final PointList DEF_TIP = new PointList();
	
	public SequenceflowDecoration(){
		this.setScale(3,3);
		// COND_TIP traces a closed diamond from the tip at (0,0) back through (-4,0) to the tip.
		COND_TIP.addPoint(0, 0);
		COND_TIP.addPoint(-2, 2);
		COND_TIP.addPoint(-4, 0);
		COND_TIP.addPoint(-2, -2);
		COND_TIP.addPoint(0, 0);
		DEF_TIP.addPoint(-4, 1);
		DEF_TIP.addPoint(-3, -1);
		this.setBackgroundColor(ColorConstants.white);
	}
	
	@Override
	protected void fillShape(Graphics g) {
			g.fillOval(this.getBounds());
		
	}
	
	
}
