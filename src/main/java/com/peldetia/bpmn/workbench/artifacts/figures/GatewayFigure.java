/*
 * Draws a gateway node as a 48x48 image square centred at the top of its bounds, with a name label
 * laid out below it, and registers twelve target and twelve source anchors at the square's edge
 * midpoints. The constructor first creates every anchor, then gives each a place on FixedAnchor's
 * twelfths grid and registers it under its key. getLocation turns those places into positions
 * relative to getHandleBounds when a location is requested. paintFigure refreshes the label text
 * and draws the image on every paint.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.Label;
import org.eclipse.draw2d.ToolbarLayout;
import org.eclipse.draw2d.geometry.Insets;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.graphics.Image;

public class GatewayFigure extends ActivityFigure{
	/**
	 * Each slot holds a distinct anchor object. The arrays keep the anchors reachable by index,
	 * while the inherited maps hold them by key.
	 */
	private FixedAnchor[] inAnchor =  new FixedAnchor[12];
    private FixedAnchor[] outAnchor =  new FixedAnchor[12];
    private Image image; 
    
	public GatewayFigure(Image image){
		super();
		this.image = image;  
		ToolbarLayout layout = new ToolbarLayout();
		layout.setMinorAlignment(ToolbarLayout.ALIGN_CENTER);
		layout.setStretchMinorAxis(false);
		layout.setSpacing(1);
		layout.setVertical(true);			
		Label imageLbl = new Label();
		imageLbl.setIcon(image);
		imageLbl.setVisible(false);
		add(imageLbl);
		activityName = new LabelName();
		activityName.setFont(getFont());
		add(activityName);	
		setLayoutManager(layout);
		
		/********************input anchors****************************/
		inAnchor[0] = new FixedAnchor(this);
		inAnchor[1] = new FixedAnchor(this);
		inAnchor[2] = new FixedAnchor(this);
		inAnchor[3] = new FixedAnchor(this);
		inAnchor[4] = new FixedAnchor(this);
		inAnchor[5] = new FixedAnchor(this);
		inAnchor[6] = new FixedAnchor(this);
		inAnchor[7] = new FixedAnchor(this);
		inAnchor[8] = new FixedAnchor(this);
		inAnchor[9] = new FixedAnchor(this);
		inAnchor[10] = new FixedAnchor(this); 
		inAnchor[11] = new FixedAnchor(this);
		
		
		/********************output anchors****************************/
		outAnchor[0] = new FixedAnchor(this);
		outAnchor[1] = new FixedAnchor(this);
		outAnchor[2] = new FixedAnchor(this);
		outAnchor[3] = new FixedAnchor(this);
		outAnchor[4] = new FixedAnchor(this);
		outAnchor[5] = new FixedAnchor(this);
		outAnchor[6] = new FixedAnchor(this);
		outAnchor[7] = new FixedAnchor(this);
		outAnchor[8] = new FixedAnchor(this);
		outAnchor[9] = new FixedAnchor(this);
		outAnchor[10] = new FixedAnchor(this); 
		outAnchor[11] = new FixedAnchor(this);
		
		
		/****************input anchors**************************/		
		inAnchor[0].place = new Point(6, 0); //bisa diubah 
		targetAnchors.put("inAnchor0", inAnchor[0]);
		inAnchor[1].place = new Point(6, 0); //bisa diubah
		targetAnchors.put("inAnchor1", inAnchor[1]);
		inAnchor[2].place = new Point(6, 0); //bisa diubah Atas
		targetAnchors.put("inAnchor2", inAnchor[2]);
		inAnchor[3].place = new Point(6, 0); //bisa diubah
		targetAnchors.put("inAnchor3", inAnchor[3]);
		inAnchor[4].place = new Point(12, 6); //bisa diubah
		targetAnchors.put("inAnchor4", inAnchor[4]);	
		inAnchor[5].place = new Point(12, 6); //bisa diubah Kanan
		targetAnchors.put("inAnchor5", inAnchor[5]);
		inAnchor[6].place = new Point(12, 6); //bisa diubah
		targetAnchors.put("inAnchor6", inAnchor[6]);
		inAnchor[7].place = new Point(6, 12); //bisa diubah
		targetAnchors.put("inAnchor7", inAnchor[7]);
		inAnchor[8].place = new Point(6, 12); //bisa diubah Bawah
		targetAnchors.put("inAnchor8", inAnchor[8]);		
		inAnchor[9].place = new Point(6, 12); //bisa diubah
		targetAnchors.put("inAnchor9", inAnchor[9]);
		inAnchor[10].place = new Point(0, 6); //bisa diubah
		targetAnchors.put("inAnchor10", inAnchor[10]);
		inAnchor[11].place = new Point(0, 6); //bisa diubah Kiri
		targetAnchors.put("inAnchor11", inAnchor[11]);
		
		
		/****************output anchors**************************/
		outAnchor[0].place = new Point(6, 0); //bisa diubah 
		sourceAnchors.put("outAnchor0", outAnchor[0]); //Atas
		outAnchor[1].place = new Point(6, 0); //bisa diubah
		sourceAnchors.put("outAnchor1", outAnchor[1]);
		outAnchor[2].place = new Point(6, 0); //bisa diubah
		sourceAnchors.put("outAnchor2", outAnchor[2]);
		outAnchor[3].place = new Point(12, 6); //bisa diubah
		sourceAnchors.put("outAnchor3", outAnchor[3]);
		outAnchor[4].place = new Point(12, 6); //bisa diubah Kanan
		sourceAnchors.put("outAnchor4", outAnchor[4]);
		outAnchor[5].place = new Point(12, 6); //bisa diubah
		sourceAnchors.put("outAnchor5", outAnchor[5]);	
		outAnchor[6].place = new Point(6, 12); //bisa diubah
		sourceAnchors.put("outAnchor6", outAnchor[6]);
		outAnchor[7].place = new Point(6, 12); //bisa diubah Bawah
		sourceAnchors.put("outAnchor7", outAnchor[7]);
		outAnchor[8].place = new Point(6, 12); //bisa diubah
		sourceAnchors.put("outAnchor8", outAnchor[8]);	
		outAnchor[9].place = new Point(0, 6); //bisa diubah
		sourceAnchors.put("outAnchor9", outAnchor[9]);
		outAnchor[10].place = new Point(0, 6); //bisa diubah Kiri
		sourceAnchors.put("outAnchor10", outAnchor[10]);
		outAnchor[11].place = new Point(0, 6); //bisa diubah
		sourceAnchors.put("outAnchor11", outAnchor[11]);		

	}



	/**
	 * super.paintFigure is not called, so this draws only the image; the label is painted
	 * separately as a child. The image's top-left coincides with the handle square's top-left.
	 */
	public void paintFigure(Graphics g) {
		activityName.setText(name);		
		g.drawImage(getImage(), getHandleBounds().x, getHandleBounds().y);	//handle located in left top

	}
	
	/**
	 * Same cropping as EndFigure with a side of 48: bounds (0,0,100,80) give left and right insets
	 * of 26 and a bottom inset of 32, so the result is (26,0,48,48).
	 */
	public Rectangle getHandleBounds(){	
		return getBounds().getCropped(new Insets(0, (getBounds().width - 48)/2, getBounds().height - 48, (getBounds().width - 48)/2));
	}

}
