package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureUtilities;
import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.ImageUtilities;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.graphics.FontMetrics;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.ui.PlatformUI;

public class LaneFigure extends ActivityFigure {

	public LaneFigure() {
		super();
	}

	/**
	 * Draws the lane outline and a vertical divider 25 px from the left edge, then draws the name
	 * rotated into the strip left of that divider.
	 */
	@Override
	public void paintFigure(Graphics g) {		
		Rectangle r = getHandleBounds().getCopy();
		g.setLineWidth(2);
		g.setForegroundColor(ColorConstants.gray);
		// The 2 px stroke is centred on the path, so insetting by 1 on each side keeps the outline
		// inside the bounds.
		g.drawRoundRectangle(new Rectangle(r.x+1, r.y+1, r.width-2, r.height-2), 25, 25);
		g.drawLine(r.x+25,r.y,r.x+25,r.y+r.height);
		
		//position the name label in absolute coordinates and keep it hidden;
		//the visible name is drawn as a rotated image below
		Point labelLocation = getHandleBounds().getLocation().translate(7, r.height/2);
		Rectangle labelBounds = new Rectangle(labelLocation.x, labelLocation.y, getName().length()*7, 15);
		translateToAbsolute(labelBounds);
		activityName.setBounds(labelBounds);
		activityName.setText(getName());
		activityName.setVisible(false);
		
		
		//flatten multi-line names to a single line before rotation
		String name=getName();
		// Only "\r\n" pairs are replaced. A lone "\n" or "\r" stays in the string.
		name=name.replaceAll("\r\n", "  ");
		
		//determine size of text image to draw - must be rotated
		FontMetrics metrics = FigureUtilities.getFontMetrics(JFaceResources.getDefaultFont());
		Dimension strSize = FigureUtilities.getStringExtents(name, JFaceResources.getDefaultFont());
		
		//build an image, paint on it and rotate it to provide for label rotation
		Image textImage = new Image(PlatformUI.getWorkbench().getDisplay(), Math.max(strSize.width, 1), metrics.getAscent() + 5);
		GC gc = new GC(textImage);
		gc.fillRectangle(textImage.getBounds());
		gc.drawString(name, 1, 1, true);
		gc.dispose();
		Image rotatedImage = ImageUtilities.createRotatedImage(textImage);
		// Vertical centring estimates the rotated text height at 6 px per character rather than
		// using the measured width. Example: a lane 200 high with a 10-character name places the
		// image at y + 70.
		Point rotatedLocation = r.getLocation().translate(4, (r.height - name.length() * 6) / 2);
		g.drawImage(rotatedImage, rotatedLocation);
		
		
		// Both images are created on every paint and hold native resources, so they are disposed
		// here after drawing.
		textImage.dispose();
		rotatedImage.dispose();
	}
}
