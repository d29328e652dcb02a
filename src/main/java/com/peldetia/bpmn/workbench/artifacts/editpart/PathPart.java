/*
 * Shows a Path model as a polyline connection. The figure's look comes from the path's integer
 * line style and its palette line type. Edit policies let the user drag the endpoints and delete
 * the connection through ConnectionDeleteCommand. A double-click (REQ_OPEN) brings up the
 * workbench Properties view. The figure is built once in createFigure from the model's values at
 * that time.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.commands.ConnectionDeleteCommand;
import com.peldetia.bpmn.workbench.editor.BPMNPalette;
import com.peldetia.bpmn.workbench.factory.FigureFactory;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.eclipse.draw2d.ColorConstants;
import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.PolylineConnection;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.commands.Command;
import org.eclipse.gef.editparts.AbstractConnectionEditPart;
import org.eclipse.gef.editpolicies.ConnectionEditPolicy;
import org.eclipse.gef.editpolicies.ConnectionEndpointEditPolicy;
import org.eclipse.gef.requests.GroupRequest;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * This class is to create the connection figure for 
 * Pathconnection class
 */
public class PathPart extends AbstractConnectionEditPart 
	implements PropertyChangeListener {
	
	/* (non-Javadoc)
	 * @see org.eclipse.gef.editparts.AbstractEditPart#createEditPolicies()
	 */
	protected void createEditPolicies() {
		// Gives the selected connection handles on its two ends so they can be dragged to other
		// nodes.
		installEditPolicy(EditPolicy.CONNECTION_ENDPOINTS_ROLE, 
				new ConnectionEndpointEditPolicy());
		installEditPolicy(EditPolicy.CONNECTION_ROLE, new ConnectionEditPolicy() {
			
			// Deletion always wraps this part's own Path in a ConnectionDeleteCommand. The
			// request's contents are not consulted.
			protected Command getDeleteCommand(GroupRequest request) {
				return new ConnectionDeleteCommand(getCastedModel());
			}
		});
	}
	
	@Override
	protected IFigure createFigure() {		
		// The style and type both go to the factory, and the style is also applied directly to the
		// connection below.
		int lineStyle = getCastedModel().getLineStyle();		
		BPMNPalette.PathType lineType = getCastedModel().getLineType();	
		PolylineConnection connection = FigureFactory.createPathFigure(lineStyle,lineType,getCastedModel());
		connection.setLineStyle(getCastedModel().getLineStyle());
		// Colour depends on the line style. Sequence, conditional and default connections keep
		// what the factory set, message connections turn black, and association connections turn
		// black and get a 2-pixel width. Any other style is left as the factory made it.
		if(getCastedModel().getLineStyle() == Path.SEQ_CONNECTION
				|| getCastedModel().getLineStyle() == Path.COND_CONNECTION
				|| getCastedModel().getLineStyle() == Path.DEF_CONNECTION){
			// sequence, conditional and default connections keep the figure's colour
		}else if(getCastedModel().getLineStyle() == Path.MESG_CONNECTION){
			/**
			 * setting the color black for msg connection
			 */
			connection.setForegroundColor(ColorConstants.black);
		}
		else if(getCastedModel().getLineStyle() == Path.ASSO_CONNECTION){
			// Associations get the same black as messages and are told apart by their thicker
			// line.
			connection.setForegroundColor(ColorConstants.black);
			connection.setLineWidth(2);
		}
		return connection;
	}

	public void propertyChange(PropertyChangeEvent evt) {
		
	}

	private Path getCastedModel() {
		return (Path) getModel();
	}
	
	/**
	 * Handles only REQ_OPEN, which GEF sends on a double-click. super is not called, so every
	 * other request type is ignored here.
	 */
	public void performRequest(Request req) { 
	    //Check if request was open
	    if(req.getType().equals(RequestConstants.REQ_OPEN)) {
	    	try{
	    		// Opens the standard Properties view in the active page, where the selected
	    		// connection's properties are shown.
	    		IWorkbenchPage page = PlatformUI.getWorkbench().
	    									getActiveWorkbenchWindow().
	    										getActivePage();
	    		page.showView(IPageLayout.ID_PROP_SHEET);
	    	}catch (PartInitException ex) {
				// If the view cannot be created, the error is printed and the double-click has no
				// other effect.
				ex.printStackTrace();
			}
	    }
	}
	


}
