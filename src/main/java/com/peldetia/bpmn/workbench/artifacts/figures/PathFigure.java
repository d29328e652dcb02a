/*
 * Builds a connection figure whose end decorations are chosen once, in the constructor, from the
 * path type and line style. Its dash pattern is chosen from the line style on every outline paint.
 * It routes through its own BPMNConnectionRouter, and after each outline draw it copies the
 * router's points into the Path model, so the model follows the routed shape as it is painted.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import com.peldetia.bpmn.workbench.artifacts.editpart.RoundedDecoration;
import com.peldetia.bpmn.workbench.artifacts.editpart.SequenceflowDecoration;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PolygonDecoration;
import org.eclipse.draw2d.PolylineConnection;

public class PathFigure extends PolylineConnection 
{
	private int lineStyle;
	BPMNConnectionRouter router;
	Path path;
	
	/**
	 * lineType is tested first: a directed or two-way association gets only arrowheads, whatever
	 * lineStyle is. Otherwise lineStyle picks the decorations, and a style matching none of the
	 * four tested values gets none.
	 */
	public PathFigure(int lineStyle, BPMNPalette.PathType lineType,Path path)
	{
		this.lineStyle = lineStyle;
		this.path=path;
		router = new BPMNConnectionRouter();
		setConnectionRouter(router);
		
		
		PolygonDecoration polylineDecoration = new PolygonDecoration();
		polylineDecoration.setScale(8,4);
		
		if(BPMNPalette.PathType.DIR_ASSOCIATION.equals(lineType))
		{
			setTargetDecoration(polylineDecoration);
		}
		else if(BPMNPalette.PathType.TO_FROM_ASSOCIATION.equals(lineType))
		{
			setSourceDecoration(polylineDecoration);
			// A second instance is needed because each decoration becomes a child figure of this
			// connection, and a figure can have only one parent; reusing the first would leave
			// only one end decorated.
			polylineDecoration = new PolygonDecoration();
			polylineDecoration.setScale(8,4);
			setTargetDecoration(polylineDecoration);
		}
		else if(lineStyle == Path.MESG_CONNECTION.intValue())
		{
			PolygonDecoration polygonDecoration = new PolygonDecoration();
			polygonDecoration.setScale(8,4);
			setTargetDecoration(polygonDecoration);
			
			RoundedDecoration deco1 = new RoundedDecoration();
			setSourceDecoration(deco1);
			
			
			
		}

		else if(lineStyle == Path.SEQ_CONNECTION.intValue())
		{
			PolygonDecoration polygonDecoration = new PolygonDecoration();
			polygonDecoration.setScale(8,4);
			setTargetDecoration(polygonDecoration);
			
			
			SequenceflowDecoration deco = new SequenceflowDecoration();
			deco.setScale(3,3);
		}
		
		else if(lineStyle == Path.COND_CONNECTION.intValue())
		{
			PolygonDecoration polygonDecoration = new PolygonDecoration();
			polygonDecoration.setScale(8,4);
			setTargetDecoration(polygonDecoration);
			
			
			SequenceflowDecoration deco = new SequenceflowDecoration();
			deco.setScale(3,3);
			// Conditional and default flows share the filled, 3x3-scaled source marker and differ
			// only in its template.
			deco.setTemplate(SequenceflowDecoration.COND_TIP);
			deco.setFill(true);
			setSourceDecoration(deco); 
		}
		
		else if(lineStyle == Path.DEF_CONNECTION.intValue())
		{
			PolygonDecoration polygonDecoration = new PolygonDecoration();
			polygonDecoration.setScale(8,4);
			setTargetDecoration(polygonDecoration);
			
			
			SequenceflowDecoration deco = new SequenceflowDecoration();
			deco.setScale(3,3);
			deco.setTemplate(SequenceflowDecoration.DEF_TIP);
			deco.setFill(true);
			setSourceDecoration(deco); 
		}
	}


	@Override
	protected void outlineShape(Graphics g)
	{
		if ( lineStyle == Path.MESG_CONNECTION.intValue())
		{
			// dashed
			g.setLineDash(new int[]{7, 4});	
			super.outlineShape(g);
		}
		else if ( lineStyle == Path.ASSO_CONNECTION.intValue())
		{
			// dotted
			g.setLineDash(new int[]{2, 2});
			super.outlineShape(g);
		}
		else if ( lineStyle == Path.COND_CONNECTION.intValue())
		{
			// nearly solid dash
			g.setLineDash(new int[]{1000,1});
			super.outlineShape(g);
			
		}
		else if ( lineStyle == Path.DEF_CONNECTION.intValue())
		{
			// nearly solid dash
			g.setLineDash(new int[]{1000,1});
			super.outlineShape(g);
			
		}
		else 
		{
			// solid
			super.outlineShape(g);
		}
			// Runs after the line is drawn in every style branch, so each repaint pushes the
			// latest routed points into the Path; it is skipped until the router has points.
			if (this.router != null && this.router.getPoints() != null) {
				path.setConnectionPoints(this.router.getPoints());
			}		
	}
}
