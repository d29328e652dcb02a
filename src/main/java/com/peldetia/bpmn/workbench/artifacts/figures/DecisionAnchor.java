/*
 * Computes a connection anchor point from a grid position in eighths of the owner's bounds, then
 * converts it to absolute coordinates.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;

public class DecisionAnchor  extends AbstractConnectionAnchor {
	
	Point place; 
	private static int getx;
	private int gety;
	int linex1;
	int linex2;
	int linex3;
	int linex4;
	int liney1;
	int liney2;
	int liney3;
	int liney4;
	int slope;
		
	public DecisionAnchor(IFigure owner)
	{
		super(owner);
	}

	public Point getLocation(Point loc) {
		Rectangle r=getOwner().getBounds();
		// Multiplication happens before the integer division. For place (4,8) on bounds 80 by 40
		// at the origin, the result is (40,40). getx is static, so every instance shares it.
		getx=(r.x+place.x*r.width/8);
		gety=(r.y+place.y*r.height/8);	
		Point p=new PrecisionPoint(getx,gety);
		getOwner().translateToAbsolute(p);
		return p;
	}	
}
