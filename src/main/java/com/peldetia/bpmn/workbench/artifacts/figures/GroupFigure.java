/*
 * Draws a group as a dashed rounded rectangle filling its bounds, with a name label child, and
 * limits the selected region to an inner area of the handle bounds.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.geometry.Rectangle;

public class GroupFigure extends ActivityFigure{
	public GroupFigure(){
		super(); 
		activityName = new LabelName(); 
		activityName.setFont(getFont());
		add(activityName);	
		setOpaque(false);
	}

    @Override
    protected Rectangle getSelectedRegion(){
        Rectangle selectedRegion = new Rectangle();
        selectedRegion.x = getHandleBounds().x + 10;
        selectedRegion.y = getHandleBounds().y + 25;
        selectedRegion.width = getHandleBounds().width - 20;
        selectedRegion.height = getHandleBounds().height - 35;
        return selectedRegion;
    }

	public void paintFigure(Graphics g) {	
		Rectangle r = bounds;
		activityName.setText(getName());		
		g.setLineDash(new int[]{10,15});
		// Width and height are reduced by one so the right and bottom strokes fall inside the
		// bounds rather than outside them.
		g.drawRoundRectangle(new Rectangle( r.x, r.y, r.width-1, r.height-1) , 25, 25);
	}
	
}
