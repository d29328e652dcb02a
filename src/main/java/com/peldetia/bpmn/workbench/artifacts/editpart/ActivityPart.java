/*
 * Base GEF controller for workflow nodes. It listens to its Activity model and turns property
 * changes into refreshes of the figure, the children or the connections. activate registers the
 * part as a listener and deactivate removes it, so property events arrive only while the part is
 * active. It also answers anchor lookups for Paths. Every anchor method except
 * getTargetConnectionAnchorForXPDL gives attached activities a ChopboxAnchor. For other
 * activities, the choice and naming of anchors is delegated to the ActivityFigure, which matches
 * the source and target names stored on each Path. Subclasses supply createFigure and may override
 * refreshVisuals with their own sizing.
 */
package com.peldetia.bpmn.workbench.artifacts.editpart;

import com.peldetia.bpmn.workbench.artifacts.figures.ActivityFigure;
import com.peldetia.bpmn.workbench.artifacts.figures.LabelName;
import com.peldetia.bpmn.workbench.artifacts.model.Activity;
import com.peldetia.bpmn.workbench.artifacts.model.AttachedActivity;
import com.peldetia.bpmn.workbench.artifacts.model.Path;
import com.peldetia.bpmn.workbench.policies.ActivityCellEditorLocator;
import com.peldetia.bpmn.workbench.policies.ActivityDirectEditManager;
import com.peldetia.bpmn.workbench.policies.ComponentPolicy;
import com.peldetia.bpmn.workbench.policies.LabelDirectEditPolicy;
import com.peldetia.bpmn.workbench.policies.NodePolicy;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.eclipse.draw2d.ChopboxAnchor;
import org.eclipse.draw2d.ConnectionAnchor;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.gef.ConnectionEditPart;
import org.eclipse.gef.EditPolicy;
import org.eclipse.gef.GraphicalEditPart;
import org.eclipse.gef.NodeEditPart;
import org.eclipse.gef.Request;
import org.eclipse.gef.RequestConstants;
import org.eclipse.gef.editparts.AbstractGraphicalEditPart;
import org.eclipse.gef.requests.CreateConnectionRequest;
import org.eclipse.gef.requests.DropRequest;
import org.eclipse.gef.tools.DirectEditManager;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * An ActivityPart is a GraphicalEditPart which acts as the Controller class
 * from the MVC world.
 * 
 * ActivityParts are contained in laneparts, or the Chart itself, and contain
 * PathParts.
 * */
public abstract class ActivityPart extends AbstractGraphicalEditPart
		implements NodeEditPart, PropertyChangeListener {

	/**
	 * Created on the first direct-edit request and reused for later ones.
	 */
	private DirectEditManager manager = null;

	/**
	 * Listens for changes in properties of the Workflow.
	 */
	public void propertyChange(PropertyChangeEvent evt) {

		String prop = evt.getPropertyName();

		// A change to the children refreshes everything, and a change to a connection list
		// refreshes only that side. Size, location and name need only the figure redrawn, and any
		// other property falls back to a full refresh.
		if ("children".equals(prop)) {
			refresh();
		} else if ("targets".equals(prop)) {
			refreshTargetConnections();
		} else if ("sources".equals(prop)) {
			refreshSourceConnections();
		} else if (("size".equals(prop))
				|| ("location".equals(prop))
				|| ("name".equals(prop))) {
			refreshVisuals();
		} else {
			refresh();
		}

	}

	/**
	 * Pushes the name, font, bounds and tooltip into the figure. It then gives the same bounds to
	 * the parent as a layout constraint, so the parent's layout keeps the figure there on its next
	 * layout.
	 */
	protected void refreshVisuals() {

		getActivityFigure().setName(getActivity().getName());

		getActivityFigure().setFont(getActivity().getFont());
		
		getFigure().setBounds(((Activity)getModel()).getBound());
		
		getActivityFigure().setToolTipText(getActivity().getToolTipText());
		
		((GraphicalEditPart) getParent()).setLayoutConstraint(this,
				getFigure(), ((Activity)getModel()).getBound());
	}

	/**
	 * Listens to changes in properties of Workflow
	 * */
	public void activate() {
		// The isActive guards here and in deactivate keep the listener registration paired, so the
		// part is never added twice to the same Activity.
		if (isActive())
			return;
		super.activate();
		getActivity().addPropertyChangeListener(this);
	}

	/**
	 * Stops listening to changes in properties of Workflow
	 */
	public void deactivate() {
		if (!isActive())
			return;
		super.deactivate();
		getActivity().removePropertyChangeListener(this);
	}

	/**
	 * Installs the component, node and direct edit policies.
	 * */
	protected void createEditPolicies() {
		installEditPolicy(EditPolicy.COMPONENT_ROLE, new ComponentPolicy());
		installEditPolicy(EditPolicy.GRAPHICAL_NODE_ROLE, new NodePolicy());
		installEditPolicy(EditPolicy.DIRECT_EDIT_ROLE,
				new LabelDirectEditPolicy());
	}

	public ConnectionAnchor getSourceConnectionAnchor(ConnectionEditPart connEditPart){

		// The connection model must be a Path. The cast runs before the attached-activity check,
		// so it applies to attached activities too.
		Path path = (Path)connEditPart.getModel();
		
		if (getModel() instanceof AttachedActivity){
			// A ChopboxAnchor sits on the figure's bounding box, so attached activities ignore the
			// anchor name stored on the Path.
			return new ChopboxAnchor(getFigure());
		}
		
		// Resolves the named anchor that the Path recorded for its source end.
		return getActivityFigure().getSourceConnectionAnchor(
				path.getSourceName());
	}

	public ConnectionAnchor getSourceConnectionAnchor(Request request) {

		// The request must implement DropRequest, and the figure picks the anchor at its location.
		Point pt = new Point(((DropRequest) request).getLocation());
		
		if (getModel() instanceof AttachedActivity){
			return new ChopboxAnchor(getFigure());
		}
		return getActivityFigure().getSourceConnectionAnchorAt(pt);
	}

	public ConnectionAnchor getTargetConnectionAnchor(
			ConnectionEditPart connEditPart) {

		Path path = (Path)connEditPart.getModel();
		
		if (getModel() instanceof AttachedActivity){
			return new ChopboxAnchor(getFigure());
		}
		
		return getActivityFigure().getTargetConnectionAnchor(
				path.getTargetName());
	}

	public ConnectionAnchor getTargetConnectionAnchor(Request request) {

		Point pt = new Point(((DropRequest) request).getLocation());
		
		if (getModel() instanceof AttachedActivity){
			return new ChopboxAnchor(getFigure());
		}
		return getActivityFigure().getTargetConnectionAnchorAt(pt);

	}

	/**
	 * Works like the request-based source lookup, but takes a CreateConnectionRequest directly
	 * instead of casting to DropRequest.
	 */
	public ConnectionAnchor getSourceConnectionAnchorForXPDL(CreateConnectionRequest request) {
		
		Point pt = new Point(request.getLocation());
		
		if (getModel() instanceof AttachedActivity){
			return new ChopboxAnchor(getFigure());
		}
		return getActivityFigure().getSourceConnectionAnchorAt(pt);
	}
	
	/**
	 * Unlike the other anchor methods, this one has no attached-activity branch and always asks
	 * the ActivityFigure.
	 */
	public ConnectionAnchor getTargetConnectionAnchorForXPDL(CreateConnectionRequest request) {
		
		Point pt = new Point(request.getLocation());
		
		return getActivityFigure().getTargetConnectionAnchorAt(pt);
	}
	
	/**
	 * Gets the name of the given source anchor from the Activity Figure.
	 * */
	public String mapSourceConnectionAnchorToName(ConnectionAnchor c) {
		return getActivityFigure().getSourceAnchorName(c);
	}

	/**
	 * Gets the name of the given target anchor from the Activity Figure.
	 * */
	public String mapTargetConnectionAnchorToName(ConnectionAnchor c) {
		return getActivityFigure().getTargetAnchorName(c);
	}

	public ActivityFigure getActivityFigure() {
		return (ActivityFigure) getFigure();
	}

	public Activity getActivity() {
		return (Activity) getModel();
	}

	/**
	 * GEF calls these two methods while refreshing source and target connections, to build
	 * connection edit parts from the Activity's lists.
	 */
	protected List getModelSourceConnections() {
		return getActivity().getSourceConnections();
	}

	protected List getModelTargetConnections() {
		return getActivity().getTargetConnections();
	}

	/**
	 * Performs direct editing of edit parts of workflow.
	 * */
	private void performDirectEdit() {
		// The editor is bound to the figure's name label and its locator, so it is built only
		// once. Later requests only show it again.
		if (manager == null) {
			LabelName lbl = ((ActivityFigure) getFigure()).getTblName();
			manager = new ActivityDirectEditManager(this, TextCellEditor.class,
					new ActivityCellEditorLocator(lbl), lbl);
		}
		manager.show();
	}

	public void performRequest(Request req) {
		if (req.getType() == RequestConstants.REQ_DIRECT_EDIT)
			performDirectEdit();
			
		// An open request, such as a double-click, shows the standard Eclipse Properties view.
		if (req.getType().equals(RequestConstants.REQ_OPEN)) {

			try {
				IWorkbenchPage page = PlatformUI.getWorkbench()
						.getActiveWorkbenchWindow().getActivePage();
				page.showView("org.eclipse.ui.views.PropertySheet");

			} catch (PartInitException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Inverted: the part is selectable only when the Activity's selectable flag is false.
	 */
	public boolean isSelectable(){
		return !(getActivity().getSelectable());
	}
}
