/*
 * Builds the draw2d figure for an independent subprocess in a GEF diagram. It is a bordered box
 * whose label comes from the model, with a freeform layer where child figures sit at free
 * positions and a fixed set of named connection anchors around its edge. The constructor wires the
 * border, a scroll pane with hidden scroll bars, the contents layer and the label, then calls
 * setAnchor to fill the inherited targetAnchors and sourceAnchors maps. GEF reads getContentsPane
 * for children and getHandleBounds for selection handles, and setEbpaccStatus recolors the label
 * figure when a status arrives.
 */
package com.peldetia.bpmn.workbench.artifacts.figures;

import com.peldetia.bpmn.workbench.actions.instance.EbpacStatus;
import com.peldetia.bpmn.workbench.artifacts.editpart.IndependentSubprocessPart;
import com.peldetia.bpmn.workbench.artifacts.model.IndependentSubprocess;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.FigureCanvas;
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
import org.eclipse.gef.handles.HandleBounds;
import org.eclipse.swt.graphics.Image;

/**
 * HandleBounds is implemented so that selection handles follow getHandleBounds rather than the
 * full figure bounds.
 */
public class IndependentSubprocessFigure extends ActivityFigure implements HandleBounds  {
  /**
   * Taken from the model in the constructor, then shared by the border and this figure's own
   * children.
   */
  private Label label;
  /**
   * Scratch reference reused while setAnchor builds target anchors; afterwards it holds the last
   * one created, at place (9,10).
   */
  private FixedAnchor inAnchor; 
  private FixedAnchor outAnchor; 
  /**The pane on which children can be added*/
  private IFigure pane;

  /**
   * dimImage is passed only to the border. The controller's getActivity must return an
   * IndependentSubprocess, or the cast throws ClassCastException.
   */
  public IndependentSubprocessFigure(IndependentSubprocessPart controller, Image dimImage) {
    label = ((IndependentSubprocess)controller.getActivity()).getLabel();
    setBorder(new ActivityBorder(this, label, dimImage));

    ScrollPane scrollpane = new ScrollPane();
    // Both bars are set to NEVER, so the contents layer is clipped at the figure edge instead of
    // showing scroll bars.
    scrollpane.setHorizontalScrollBarVisibility(FigureCanvas.NEVER);
    scrollpane.setVerticalScrollBarVisibility(FigureCanvas.NEVER);
    // A FreeformLayer with FreeformLayout places each child at the bounds its constraint gives and
    // may extend into negative coordinates, which is why a FreeformViewport is set below.
    pane = new FreeformLayer();
    pane.setLayoutManager(new FreeformLayout());
    // StackLayout gives each direct child, the scroll pane and the label, this figure's whole
    // client area, stacked in the order they are added.
    this.setLayoutManager( new StackLayout());
    labelFig = new LabelFigure();
    labelFig.add(activityName);
    // labelFig, holding the inherited activityName figure, is added as a child of the scroll pane
    // itself, not of the contents layer.
    scrollpane.add(labelFig);
    this.add(scrollpane); 
    // setViewport must come before setContents. setContents places the layer in whatever viewport
    // is current, so the other order would put it in a default viewport that this call then
    // replaces.
    scrollpane.setViewport(new FreeformViewport());
    scrollpane.setContents(pane);
    this.setBackgroundColor(ColorConstants.listBackground);
    // Added after the scroll pane, so the stack paints the label above it.
    add(label);
    // Anchors are created only after the figure is built, and each one is constructed with this
    // figure as its owner.
    setAnchor();
  }
  /**
   * Registers 36 target and 36 source anchors on a grid of places from 0 to 10. The rows y=0 and
   * y=10 and the columns x=0 and x=10 each get steps 1 to 9, and the four corners are left out.
   * Each key maps to its own new FixedAnchor, so a target and a source at the same place are
   * separate objects. Keys are stored exactly as written, such as in_proc81 for (9,0) and
   * in_proc211 for (10,6), and any lookup by name must use these strings.
   */
  private void setAnchor() {
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(1,0);
    targetAnchors.put("in_proc", inAnchor);

    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(2,0);
    targetAnchors.put("in_proc1", inAnchor);
   
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(3,0);
    targetAnchors.put("in_proc2", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(4,0);
    targetAnchors.put("in_proc3", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(5,0);
    targetAnchors.put("in_proc4", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(6,0);
    targetAnchors.put("in_proc5", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(7,0);
    targetAnchors.put("in_proc6", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(8,0);
    targetAnchors.put("in_proc7", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(9,0);
    targetAnchors.put("in_proc81", inAnchor);
      //side 
    inAnchor = new FixedAnchor(this);
    // Column x=0, y from 1 to 9, under keys in_proc8 through in_proc16.
    inAnchor.place=new Point(0,1);
    targetAnchors.put("in_proc8", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,2);
    targetAnchors.put("in_proc9", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,3);
    targetAnchors.put("in_proc10", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,4);
    targetAnchors.put("in_proc11", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,5);
    targetAnchors.put("in_proc12", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,6);
    targetAnchors.put("in_proc13", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,7);
    targetAnchors.put("in_proc14", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,8);
    targetAnchors.put("in_proc15", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(0,9);
    targetAnchors.put("in_proc16", inAnchor);
  
    inAnchor = new FixedAnchor(this);
    // Column x=10, y from 1 to 9, under keys in_proc17 to in_proc21, then in_proc211, then
    // in_proc22 to in_proc24.
    inAnchor.place=new Point(10,1);
    targetAnchors.put("in_proc17", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,2);
    targetAnchors.put("in_proc18", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,3);
    targetAnchors.put("in_proc19", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,4);
    targetAnchors.put("in_proc20", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,5);
    targetAnchors.put("in_proc21", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,6);
    targetAnchors.put("in_proc211", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,7);
    targetAnchors.put("in_proc22", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,8);
    targetAnchors.put("in_proc23", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(10,9);
    targetAnchors.put("in_proc24", inAnchor);
    
  //bottom
    inAnchor = new FixedAnchor(this);
    // Row y=10, x from 1 to 9, under keys in_proc25 to in_proc33; the last of these is the one
    // inAnchor keeps.
    inAnchor.place=new Point(1,10);
    targetAnchors.put("in_proc25", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(2,10);
    targetAnchors.put("in_proc26", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(3,10);
    targetAnchors.put("in_proc27", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(4,10);
    targetAnchors.put("in_proc28", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(5,10);
    targetAnchors.put("in_proc29", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(6,10);
    targetAnchors.put("in_proc30", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(7,10);
    targetAnchors.put("in_proc31", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(8,10);
    targetAnchors.put("in_proc32", inAnchor);
    
    inAnchor = new FixedAnchor(this);
    inAnchor.place=new Point(9,10);
    targetAnchors.put("in_proc33", inAnchor);
    
    //FOR OUTCONNECTION
    outAnchor = new FixedAnchor(this);
    // Source anchors cover the same 36 places in a different order. The x=10 column comes first as
    // out_proc1 to out_proc9, then row y=10 starting with (1,10) as out_proc91, followed by
    // out_proc10 to out_proc17.
    outAnchor.place=new Point(10,1);
    sourceAnchors.put("out_proc1", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,2);
    sourceAnchors.put("out_proc2", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,3);
    sourceAnchors.put("out_proc3", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,4);
    sourceAnchors.put("out_proc4", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,5);
    sourceAnchors.put("out_proc5", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,6);
    sourceAnchors.put("out_proc6", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,7);
    sourceAnchors.put("out_proc7", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,8);
    sourceAnchors.put("out_proc8", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(10,9);
    sourceAnchors.put("out_proc9", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(1,10);
    sourceAnchors.put("out_proc91", outAnchor);

    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(2,10);
    sourceAnchors.put("out_proc10", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(3,10);
    sourceAnchors.put("out_proc11", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(4,10);
    sourceAnchors.put("out_proc12", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(5,10);
    sourceAnchors.put("out_proc13", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(6,10);
    sourceAnchors.put("out_proc14", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(7,10);
    sourceAnchors.put("out_proc15", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(8,10);
    sourceAnchors.put("out_proc16", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(9,10);
    sourceAnchors.put("out_proc17", outAnchor);

    // Row y=0, x from 1 to 9, under keys out_proc18 to out_proc26.
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(1,0);
    sourceAnchors.put("out_proc18", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(2,0);
    sourceAnchors.put("out_proc19", outAnchor);    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(3,0);
    sourceAnchors.put("out_proc20", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(4,0);
    sourceAnchors.put("out_proc21", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(5,0);
    sourceAnchors.put("out_proc22", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(6,0);
    sourceAnchors.put("out_proc23", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(7,0);
    sourceAnchors.put("out_proc24", outAnchor);
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(8,0);
    sourceAnchors.put("out_proc25", outAnchor);  
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(9,0);
    sourceAnchors.put("out_proc26", outAnchor);
    
  //side out
    outAnchor = new FixedAnchor(this);
    // Column x=0, y from 1 to 9, under keys out_proc27 to out_proc35; outAnchor keeps (0,9)
    // afterwards.
    outAnchor.place=new Point(0,1);
    sourceAnchors.put("out_proc27", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,2);
    sourceAnchors.put("out_proc28", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,3);
    sourceAnchors.put("out_proc29", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,4);
    sourceAnchors.put("out_proc30", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,5);
    sourceAnchors.put("out_proc31", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,6);
    sourceAnchors.put("out_proc32", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,7);
    sourceAnchors.put("out_proc33", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,8);
    sourceAnchors.put("out_proc34", outAnchor);
    
    outAnchor = new FixedAnchor(this);
    outAnchor.place=new Point(0,9);
    sourceAnchors.put("out_proc35", outAnchor);
  }

  /**
   * Returns the freeform layer set as the scroll pane's contents rather than the figure itself, so
   * children added here are clipped by the viewport and placed by FreeformLayout.
   */
  public IFigure getContentsPane() {
    return pane;
  }
  /**
   * Crops 10 pixels off the bottom only, so handles keep clear of that strip. For example, bounds
   * (0,0,100,60) give handle bounds (0,0,100,50). getCropped works on a copy, so getBounds is left
   * unchanged.
   */
  @Override
  public Rectangle getHandleBounds(){  return getBounds().getCropped(new Insets(0,0,10,0)); }

  /**
   * Only labelFig is recolored, and the rest of the figure is not touched.
   */
  @Override
  public void setEbpaccStatus(EbpacStatus status) {
    // The status is stored in the inherited field before getColor is called, so a color that
    // depends on it reflects the new value.
    this.status=status;
    labelFig.setColor(getColor());
    //repaint or revalidate is required to show the status changes.
    labelFig.repaint();
  }
}
