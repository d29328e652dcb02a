/*
 * Connection anchor that pins a connection end to a fixed fraction of its owner's handle
 * rectangle, regardless of where the other end lies. Owner figures create anchors, assign place
 * directly in grid units and register them in their anchor maps. getLocation then scales place by
 * the rectangle's size, choosing the rectangle and divisor by the owner's runtime type, and
 * converts the result to absolute coordinates.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.AbstractConnectionAnchor;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PrecisionPoint;
import org.eclipse.draw2d.geometry.Rectangle;

public class FixedAnchor extends AbstractConnectionAnchor
{
	/**
	 * Grid position within the owner's rectangle. It is null until the owner assigns it, and
	 * getLocation reads it unchecked, so it must be set before a location is requested.
	 */
	protected Point place;
	private IFigure owner;
	
	public FixedAnchor(IFigure owner)
		{
			super(owner);
			this.owner = owner; 	
		}
	
	public FixedAnchor(IFigure owner, Dimension imageSize)
		{
			super (owner);
			this.owner = owner;
		}
	
	 /**
	  * The loc reference point is ignored. Branches are tested in order, so an owner matching an
	  * earlier instanceof never reaches a later one. Multiplication happens before the integer
	  * division, so place 5 on a 32-pixel side gives 5*32/10 = 16, not 5*(32/10) = 15.
	  */
	 public Point getLocation(Point loc){
		 if  (owner instanceof TaskFigure || owner instanceof  IndependentSubprocessFigure || owner instanceof EmbeddedSubprocessFigure){
			Rectangle r = new Rectangle(((ActivityFigure)getOwner()).getHandleBounds());
			int x = r.x + place.x * r.width/10 ;
			int y = r.y + place.y* r.height/10 ;
			 
    	    Point p = new PrecisionPoint(x, y);    		
		
			getOwner().translateToAbsolute(p);
			return p;
		 }else if (owner instanceof IntermediateFigure){
			 	Rectangle r = new Rectangle(((IntermediateFigure)getOwner()).getHandleBounds());
			 	int x = r.x + place.x * r.width/10 ;
				int y = r.y + place.y* r.height/10 ;
								
				Point p = new PrecisionPoint(x, y);
	    	    getOwner().translateToAbsolute(p);
	    		
	    		return p;
		 }	else if (owner instanceof StartFigure){
			Rectangle r = new Rectangle(((StartFigure)getOwner()).getHandleBounds());
			int x = r.x + place.x * r.width/10 ;
			int y = r.y + place.y * r.height/10 ;
				 
			Point p = new PrecisionPoint(x, y);
	    	getOwner().translateToAbsolute(p);
	    		
	    	return p;
		 }else if (owner instanceof EndFigure){
			Rectangle r = new Rectangle(((EndFigure)getOwner()).getHandleBounds());
			int x = r.x + place.x * r.width/10;
			int y = r.y + place.y * r.height/10;
			 
	    	Point p = new PrecisionPoint(x, y);
    	    getOwner().translateToAbsolute(p);
    		
    		return p;
		 }else if (owner instanceof GatewayFigure){
			Rectangle r = new Rectangle(((GatewayFigure)getOwner()).getHandleBounds());
			// Gateways use twelfths, matching the 0–12 places in GatewayFigure: place (12,6) on a
			// 48x48 handle lands 48 right of and 24 below the handle's top-left.
			int x = r.x + place.x * r.width/12;
			int y = r.y + place.y * r.height/12;
			 
	    	Point p = new PrecisionPoint(x, y);
    	    getOwner().translateToAbsolute(p);
    		
    		return p;
		 }else if (owner instanceof AnnotationFigure){			
			 	Rectangle handleRect = new Rectangle(((AnnotationFigure)getOwner()).getHandleBounds());
			 	// Annotation anchors use only a 40-pixel-wide strip at the handle's left, at full
			 	// height, so place (10,5) lands 40 pixels right of the handle's left edge.
			 	Rectangle r = new Rectangle(handleRect.x, handleRect.y, 40,  handleRect.height);
			 	int x = r.x + place.x * r.width/10 ;
				int y = r.y + place.y * r.height/10 ;
				 
				Point p = new PrecisionPoint(x, y);
	    	    getOwner().translateToAbsolute(p);
	    		
	    		return p;
		 }else if (owner instanceof DataObjectFigure){
			Rectangle r = new Rectangle(((DataObjectFigure)getOwner()).getHandleBounds());
			int x = r.x + place.x * r.width/10 ;
			int y = r.y + place.y * r.height/10 ;
			 
			Point p = new PrecisionPoint(x, y);
    	    getOwner().translateToAbsolute(p);
    		
    		return p;
		 }else if (owner instanceof PoolFigure){
		    	Rectangle r = new Rectangle(((PoolFigure)getOwner()).getHandleBounds());	
		    	// With hundredths, place (50,100) is the middle of the bottom edge.
		    	int x = r.x + place.x * r.width/100 ;//semua x,y dibagi dibagi 100
				int y = r.y + place.y * r.height/100 ;
				 
				Point p = new PrecisionPoint(x, y);
	    	    getOwner().translateToAbsolute(p);
	    		
	    		return p;
		 }else{
			 // Any other owner uses its full bounds rather than handle bounds, still on the tenths
			 // grid.
			 Rectangle r = getOwner().getBounds();
			 	int x = r.x + place.x * r.width/10 ;
				int y = r.y + place.y * r.height/10 ;
								
				Point p = new PrecisionPoint(x, y);
	    	    getOwner().translateToAbsolute(p);
	    		return p;
		 }
    		
	}
}
